import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class ButtonDialog extends JDialog implements ActionListener {

	protected FormPanel2 buttonPanel;

	protected ArrayList<JButton> buttons = new ArrayList<JButton>();

	public int selectedIndex = 0;

	private static final String layoutConstraint = decode("UM\u0009R#");

	// Strings are stored XOR-masked and unmasked once when the class loads.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 6;
				break;
			case 1:
				key = 34;
				break;
			case 2:
				key = 124;
				break;
			case 3:
				key = 38;
				break;
			default:
				key = 75;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ButtonDialog(Orientation orientation, Frame frame, String title,
			String... buttonCaptions) {
		super(frame, title, true);
		boolean debug = SelectBox.debugMode;
		try {
			this.getContentPane().setLayout(new BorderLayout());
			this.buttonPanel = new FormPanel2(orientation, 3, null);
			for (String s : buttonCaptions) {
				JButton btn = new JButton(s);
				btn.addActionListener(this);
				buttons.add(btn);
				buttonPanel.addComponent(btn, 0);
				if (debug)
					break;
			}
			this.getContentPane().add(buttonPanel, layoutConstraint);
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			this.pack();
			this.setLocationRelativeTo(null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void showDialog() {
		try {
			this.selectedIndex = 0;
			this.setVisible(true);
			this.requestFocus();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		boolean debug = SelectBox.debugMode;
		try {
			for (int i = 0; i < buttons.size(); i++) {
				if (e.getSource() == buttons.get(i)) {
					this.selectedIndex = i;
					this.dispose();
					break;
				}
				if (debug)
					break;
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
