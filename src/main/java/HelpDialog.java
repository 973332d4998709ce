/*
 * Shows a modal help window that lists what the start dialog's actions and the main window's
 * Window menu do. The text sits in a read-only scrolling area above a Close button. The
 * constructor itself builds and displays the dialog.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Help on the start dialog and the main window.
public class HelpDialog extends JDialog implements ActionListener {
	protected JButton closeButton = new JButton("Close");

	public HelpDialog() {
		try {
			setTitle("Help");
			// 12 rows by 50 columns set the preferred size that pack uses, and longer text
			// scrolls.
			JTextArea text = new JTextArea(
				"Browse: choose the working directory that holds the projects.\n"
				+ "Open project: open the project in the working directory.\n"
				+ "Import SEG-Y: import a SEG-Y survey through the import wizard.\n"
				+ "Import marine 2D: import a marine 2-D SEG-Y line.\n"
				+ "Import GLI: import a GLI survey file.\n"
				+ "Merge: merge stored projects into a new one.\n"
				+ "Import multiple: import several SEG-Y files at once.\n"
				+ "Synthetic 2D: open the synthetic 2-D window.\n"
				+ "Window menu: cascade, tile or select the open views.", 12, 50);
			text.setEditable(false);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
			getContentPane().add(closeButton, BorderLayout.SOUTH);
			closeButton.addActionListener(this);
			// Application-modal, so setVisible at the end blocks the constructor until the dialog
			// closes.
			setModalityType(ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			// Packing comes first so that centring on the screen uses the final size.
			pack();
			setLocationRelativeTo(null);
			setVisible(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Close disposes the dialog, just as closing the window frame does.
		dispose();
	}
}
