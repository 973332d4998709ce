/*
 * Builds the main frame: a MainPanel in a BorderLayout content pane, sized 1100 by 950, centred on
 * screen, and exiting the program when closed. The layout position and title come from a string
 * table filled once by the static block.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;

public class MainWindow extends JFrame {

	protected MainPanel panel;

	private static final String[] strings;

	static {
		final String[] encoded = { "Fg\u0017?$w", "V{\u0017?)`v\u0010(a7F" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			strings[n] = decode(encoded[n]);
		}
	}

	/**
	 * Undo the XOR masking of a string table entry
	 */
	private static String decode(String value) {
		// Each character is XORed with one of five keys, chosen by its index mod 5, so running the
		// same pass again restores the input.
		final char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			final int key;
			switch (n % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 65;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	public MainWindow() {
		try {
			this.panel = new MainPanel();
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(this.panel, strings[0]);
			setSize(1100, 950);
			setLocationRelativeTo(null);
			setTitle(strings[1]);
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}
}
