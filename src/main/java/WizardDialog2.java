/*
 * Shows a list of pages as cards in a modal dialog and moves through them with four buttons.
 * showPage selects the card, enables Back, Next and Finish by position, and calls onShow on
 * ConfigPanel pages. leavePage gates Next and Finish on isComplete and then calls storeValues.
 * completed is set only when Finish succeeds, and showWizard returns once the application-modal
 * dialog closes, so callers read completed afterwards.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// A modal wizard over pages (ComponentEntry): Back, Next, Finish, Cancel. A page that is a ConfigPanel
// is refreshed when shown (onShow), must be ready to be left (isComplete) and then stores its values (storeValues).
public class WizardDialog2 extends JDialog implements ActionListener {
	/**
	 * This stays false after Cancel or a window close.
	 */
	public boolean completed = false;

	protected ArrayList<ComponentEntry> pages;
	protected int current = 0;
	protected CardLayout cards = new CardLayout();
	protected JPanel pagePanel = new JPanel(cards);
	protected JLabel titleLabel = new JLabel();
	protected JButton backButton = new JButton("< Back");
	protected JButton nextButton = new JButton("Next >");
	protected JButton finishButton = new JButton("Finish");
	protected JButton cancelButton = new JButton("Cancel");

	public WizardDialog2(ArrayList<ComponentEntry> pages, String title, int width, int height) {
		try {
			this.pages = pages;
			setTitle(title);
			for (int i = 0; i < pages.size(); i++)
				pagePanel.add(pages.get(i).component, Integer.toString(i));
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			for (JButton b : new JButton[] { backButton, nextButton, finishButton, cancelButton }) {
				buttons.add(b);
				b.addActionListener(this);
			}
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(titleLabel, BorderLayout.NORTH);
			getContentPane().add(pagePanel, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			setModalityType(ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setSize(width, height);
			setLocationRelativeTo(null);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public void showWizard() {
		showPage(0);
		// showPage runs first so the first page is refreshed before the modal dialog blocks this
		// call.
		setVisible(true);
	}

	protected void showPage(int index) {
		current = index;
		ComponentEntry page = pages.get(index);
		titleLabel.setText(page.title + ": " + page.tooltip);
		cards.show(pagePanel, Integer.toString(index));
		backButton.setEnabled(index > 0);
		nextButton.setEnabled(index < pages.size() - 1);
		// Next is enabled only before the last page and Finish only on it, which keeps current + 1
		// in range; a single page gets Finish and no Next.
		finishButton.setEnabled(index == pages.size() - 1);
		if (page.component instanceof ConfigPanel) ((ConfigPanel) page.component).onShow();
	}

	// Stores the page's values when it is ready to be left.
	protected boolean leavePage() {
		// A page that is not a ConfigPanel can always be left and stores nothing.
		if (!(pages.get(current).component instanceof ConfigPanel)) return true;
		ConfigPanel page = (ConfigPanel) pages.get(current).component;
		if (!page.isComplete()) return false;
		page.storeValues();
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Back skips leavePage, so the current page is neither checked nor stored.
			if (e.getSource() == backButton) showPage(current - 1);
			// The checks are not exclusive, but each one tests a different source, so a click acts
			// only once.
			if (e.getSource() == nextButton && leavePage()) showPage(current + 1);
			if (e.getSource() == finishButton && leavePage()) {
				completed = true;
				dispose();
			}
			if (e.getSource() == cancelButton) dispose();
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
}
