import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenu2 implements ActionListener {
	protected JMenu menu;
	protected JMenuItem refreshItem;
	protected JMenuItem parametersItem;
	protected JMenuItem reportItem;
	protected JMenuItem resetItem;
	protected JMenuItem sortItem;

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static {
		String[] encoded = { "/^m\u000b7\u000eS", ".Ty\rr\u001fB+:\u0016-", "-Id\u001a7\u000eHb\u00175", "/^{\u0016 \u0009", "/^x\u001c&", "-Zy\u0018?\u0018On\u000b!", "1T|\u001c ]Yd\u000c<\u0019", "(K{\u001c ]Yd\u000c<\u0019", ".Kj\u0017", "\u0012]m\n7\u0009", "\u001e_{", "\u001e_{", "<K{\u0015+", ".On\u0009" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				char key;
				switch (pos % 5) {
				case 0:
					key = '}';
					break;
				case 1:
					key = ';';
					break;
				case 2:
					key = '\u000b';
					break;
				case 3:
					key = 'y';
					break;
				default:
					key = 'R';
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	public MainMenu2(JMenuBar menuBar) {
		try {
			this.menu = new JMenu(strings[2]);
			menuBar.add(this.menu);
			boolean expertMode = AppContext.getInstance()
					.isAdvancedMode();

			if (expertMode == true) {
				this.reportItem = createItem(this.menu,
						strings[3]);
				this.resetItem = createItem(this.menu,
						strings[4]);
				this.menu.addSeparator();
				this.parametersItem = createItem(this.menu,
						strings[5]);
				this.menu.addSeparator();
			}

			this.sortItem = createItem(this.menu, strings[1]);
			this.refreshItem = createItem(this.menu,
					strings[0]);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	protected JMenuItem createItem(JMenu parent, String text) {
		try {
			JMenuItem item = new JMenuItem(text);
			parent.add(item);
			item.addActionListener(this);
			return item;
		} catch (Exception e) {
			ErrorLog.log(e);
			return null;
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			AppContext2.getInstance().cancelInteraction();

			if (event.getSource() == this.parametersItem) {
				MultiFieldDialog dialog = new MultiFieldDialog(null,
						strings[5],
						strings[8],
						strings[13],
						strings[6],
						strings[7]);
				dialog.displayWithOkText(strings[12]);

				if (dialog.confirmed == false) {
					return;
				}

				Parameters parameters = new Parameters();
				parameters.span = dialog
						.getFieldDouble(0, 2000.0, 200.0, 12000.0);
				parameters.step = dialog.getFieldDouble(1, 100.0,
						25.0, 2000.0);
				parameters.lowerBound = dialog.getFieldDouble(2, 0.0, 0.0,
						50000.0);
				parameters.upperBound = dialog.getFieldDouble(3, 20000.0,
						0.0, 50000.0);
				AppContext.getInstance().setParameters(parameters);
			}

			if (event.getSource() == this.resetItem) {
				AppContext.getInstance().reset();
				return;
			}

			if (event.getSource() == this.refreshItem) {
				AppContext.getInstance().refresh();
				return;
			}

			if (event.getSource() == this.sortItem) {
				ExternalMergeSort sorter = new ExternalMergeSort(
						strings[10], null);
				AppContext.getInstance().setMergeSort(sorter);
				AppContext.getInstance().start();
				return;
			}

			if (event.getSource() == this.reportItem) {
				ExternalMergeSort sorter = new ExternalMergeSort(
						strings[11], strings[9]);
				AppContext.getInstance().setMergeSort(sorter);
				AppContext.getInstance().start();
				return;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
			return;
		}
	}
}
