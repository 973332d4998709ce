/*
 * Shows one semblance diagram with a label giving the current sample's place in the sequence and,
 * in Interactive mode, Previous and Next buttons. The view owns its SequenceController, hands it
 * to the DetailPanel and registers itself as the controller's listener. The buttons call previous
 * or next. Each event the controller fires rewrites the label from the current sample, and a
 * recomputed profile is also passed to the diagram.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

// The sequence of semblance diagrams: the diagram of the current sample, its place in the sequence and, when
// Interactive, the buttons that move to the previous and the next sample
public class SequenceView extends JPanel implements ActionListener, AppEventListener {
	protected SequenceController controller = new SequenceController();
	protected DetailPanel diagram;
	protected JLabel positionLabel = new JLabel(" ");
	protected JButton previousButton = new JButton("Previous");
	protected JButton nextButton = new JButton("Next");

	public SequenceView(String title, ViewMode mode) {
		super(new BorderLayout());
		try {
			diagram = new DetailPanel(new ViewConfig(), title, controller);
			controller.addListener(this);
			add(positionLabel, BorderLayout.NORTH);
			add(diagram, BorderLayout.CENTER);
			if (mode == ViewMode.Interactive) {
				JPanel buttons = new JPanel();
				buttons.add(previousButton);
				buttons.add(nextButton);
				previousButton.addActionListener(this);
				nextButton.addActionListener(this);
				add(buttons, BorderLayout.SOUTH);
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public SequenceController getController() {
		return controller;
	}

	public void actionPerformed(ActionEvent e) {
		// Any source other than previousButton moves forward.
		if (e.getSource() == previousButton) controller.previous();
		else controller.next();
	}

	public void onSemblanceEvent(AppEvent e, Object source, Object arg) {
		if (e == AppEvent.ProfileSemblanceRecomputed) diagram.setProfile((LwrsProfile) source);
		LwrsSample s = (LwrsSample) controller.getCurrent();
		// The index is shown one-based, so index 2 of 5 samples reads "3 / 5"; before a semblance,
		// getCurrent is null and the label is a single blank.
		positionLabel.setText(s == null ? " " : (controller.getIndex() + 1) + " / " + controller.getModel().size()
				+ ": trace " + s.position + ", offset " + s.offset + " m");
	}
}
