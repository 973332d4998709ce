import java.awt.FlowLayout;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabButtonPanel extends JPanel {

	protected WeakReference<JTabbedPane> tabbedPane;

	private static final MouseListener mouseListener;

	private static final String message;

	public TabButtonPanel(JTabbedPane tabbedPane) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		try {
			if (tabbedPane == null) {
				throw new NullPointerException(message);
			}

			this.tabbedPane = new WeakReference<JTabbedPane>(tabbedPane);

			this.setOpaque(false);

			JLabel tabLabel = new TabLabel(this, tabbedPane);

			this.add(tabLabel);

			tabLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

			this.add(new TabCloseButton(this));

			this.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	static {

		// XOR-decode the message string
		String s = "tu\u0007ePXxBu\u0011J{It\u0011]sQt_";
		char[] chars = s.toCharArray();
		int length = chars.length;

		for (int position = 0; position < length; position++) {
			int c = chars[position];

			switch (position % 5) {

				case 0: {
					c ^= 58;
					break;
				}

				case 1: {
					c ^= 26;
					break;
				}

				case 2: {
					c ^= 39;
					break;
				}

				case 3: {
					c ^= 17;
					break;
				}

				default: {
					c ^= 49;
					break;
				}
			}

			chars[position] = (char) c;
		}

		s = new String(chars).intern();

		message = s;

	}

	static MouseListener getMouseListener() {
		return mouseListener;
	}

	static {
		mouseListener = new MouseBorderHighlighter();
	}
}
