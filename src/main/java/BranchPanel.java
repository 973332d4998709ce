/*
 * Panel pairing a tree view with a row of branch controls: a status label showing the rounded
 * magnitude of the selected table's complex value, buttons that extend or remove branches, an
 * apply button with a length field that flags over-long samples, and a checkbox mirroring a shared
 * option. Changes from the tree view and from flagging are re-fired through the panel's own
 * notifier. The checkbox is kept in step both ways: toggling it writes AppContext and posts an
 * event, and the bus callback reads the value back. resolveBranches does nothing until
 * setSelection has supplied a table.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class BranchPanel extends FormPanel2 implements ActionListener, Observer, ChangeSource {

	protected TreeView treeView;
	protected JButton extendButton;
	protected JButton removeButton;
	protected JLabel statusLabel = new JLabel("", JLabel.CENTER);
	protected DataTable2 current;
	protected AppConfig model;
	protected JTextField sizeField = new JTextField(labels[2]);
	protected JButton applyButton;
	protected JCheckBox branchCheckBox = new JCheckBox(labels[8]);
	protected ChangeSupport changeNotifier = new ChangeSupport();

	private static final String[] labels = new String[] {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode("")
	};

	// Strings are stored XOR-masked and unmasked once when the class loads.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 77;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 124;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 123;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ChangeSupport getChangeNotifier() {
		return changeNotifier;
	}

	public BranchPanel() {
		super(Orientation.Horizontal, 0, null);
		try {
			AppContext context = AppContext.getInstance();
			this.treeView = new TreeView();
			// Subscribing here is what lets onChange forward the tree view's changes.
			this.treeView.getChangeNotifier().addListener(this);
			this.addAndReturnControl(this.treeView, 10);
			FormPanel2 panel = this.addGroup(Orientation.Horizontal, 4, null, 0);
			panel.addComponent(this.statusLabel, 0);
			this.statusLabel.setForeground(Color.blue);
			this.statusLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			this.extendButton = panel.addButton(labels[6], this, 0);
			this.removeButton = panel.addButton(labels[1], this, 0);
			FormPanel2 exterBranchPanel = panel.addGroup(Orientation.Horizontal, 0, null, 0);
			exterBranchPanel.setBorder(BorderFactory.createRaisedBevelBorder());
			this.applyButton = exterBranchPanel.addButton(labels[7], this, 0);
			exterBranchPanel.addLabeled(new JLabel(labels[5]), 0, this.sizeField, 9);
			panel.addSpacing(10);
			panel.addLabel(labels[4], 2, 0);
			panel.addSpacing(10);
			FormPanel2 optionsPanel = panel.addGroup(Orientation.Horizontal, 0, null, 0);
			optionsPanel.addComponent(new JLabel(labels[3]), 0);
			optionsPanel.addComponent(new JLabel(labels[0]), 0);
			optionsPanel.addComponent(this.branchCheckBox, 0);
			this.branchCheckBox.addActionListener(this);
			this.branchCheckBox.setSelected(context.updateBranchOption);
			// Runs after every child is added, so a recursive pass over this panel can reach all
			// of them.
			FontUtil.applyFontRecursive(this, -2, null, true);
			// Registration comes last, so bus callbacks arrive only once the checkbox exists.
			EventBus.getInstance().register(this);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	/**
	 * Only UpdateBranchOptionChanged is handled, and the value is reread from AppContext rather
	 * than from args; since actionPerformed posts this same event, the box is then re-set to the
	 * state it already has.
	 */
	public void onSettingChanged(EventType settingType, Object sender, Object args) {
		try {
			if (settingType != EventType.UpdateBranchOptionChanged)
				return;
			AppContext context = AppContext.getInstance();
			this.branchCheckBox.setSelected(context.updateBranchOption);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	/**
	 * Events from any other sender are dropped; forwarded events name this panel as sender, with
	 * null args.
	 */
	public void onChange(Object sender, Object args) {
		try {
			if (sender != this.treeView)
				return;
			this.changeNotifier.fire(this, null);
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void setModel(AppConfig model) {
		this.model = model;
		this.treeView.setModel(model);
		this.repaint();
	}

	public void setSelection(DataTable2 current) {
		try {
			this.current = current;
			this.treeView.setSelection(this.current);
			if (this.current != null) {
				Complex z = this.current.getComplexValue();
				// The 1e-6 keeps the root above zero; adding 0.5 before the int cast rounds, so
				// 3+4i gives about 5.0000001 and shows 5, while a magnitude of 4.4 gives 4.9 and
				// shows 4.
				double mag = Math.sqrt(1e-6 + z.real * z.real + z.imag * z.imag);
				double ang = 180.0 * Math.atan2(z.imag, z.real) / 3.1416;
				this.statusLabel.setText(labels[12]
						+ Integer.toString((int) (0.5 + mag))
						+ labels[13]);
				if (AppFlags.breakFlag != 0)
					this.statusLabel.setText(" ");
			} else {
				// A null selection blanks the label with a single space.
				this.statusLabel.setText(" ");
			}
			this.repaint();
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	public void resolveBranches() {
		int n = AppFlags.breakFlag;
		try {
			if (this.current == null)
				return;
			IntList branchTableIndices = new IntList();
			// The limit is parsed from the size field, with 20 and the range 5 to 500 passed to
			// the parser.
			float maxLen = (float) NumberParser.parse(this.sizeField, 20.0, 5.0, 500.0);
			// f11 receives the -9999 marker; f12 holds the row index into the project's branch
			// table.
			int f11 = this.current.getSchema().findColumn(labels[10], labels[9]), f12 = this.current
					.getSchema().findColumn(labels[10], labels[11]);
			int newBranchCount = 0;
			SelectionHelper.getInstance().select(this.current);
			for (int i = 0; i < this.current.getRowCount(); i++) {
				Sample s = this.current.getRecord(i).getSample();
				// With a limit of 20, a sample of length 25 and count 1 is flagged, while length
				// 25 with count 0 or length 20 is not.
				if (s.count >= 1 && s.length > maxLen) {
					this.current.getRecord(i).getValues().set(f11, -9999.0f);
					int newRow = this.current.getRecord(i).getValues().getInt(f12);
					// newBranchCount is both the number collected and the next write position in
					// the list.
					branchTableIndices.set(newBranchCount++, newRow);
				}
				if (n != 0)
					break;
			}
			if (newBranchCount > 0) {
				AppContext context = AppContext.getInstance();
				int changeColumnIndex = context.getProject().getBranchTable().findColumn(labels[9]);
				// Sorting is skipped for a single entry, where order cannot change.
				if (newBranchCount >= 2)
					branchTableIndices.sortFirst(newBranchCount);
				for (int i = 0; i < newBranchCount; i++) {
					int r = branchTableIndices.get(i);
					context.getProject().getBranchTable().setValue(r, changeColumnIndex, -9999.0f);
					if (n != 0)
						break;
				}
				// The refresh and change event happen only when at least one row was flagged.
				context.getProject().getBranchTable().refresh();
				this.changeNotifier.fire(this, null);
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			AppContext context = AppContext.getInstance();
			if (e.getSource() == this.branchCheckBox) {
				// The option is stored before posting, so every listener, this panel included,
				// reads the new value.
				context.updateBranchOption = this.branchCheckBox.isSelected();
				EventBus.post(EventType.UpdateBranchOptionChanged, this, null);
				return;
			}
			if (e.getSource() == this.applyButton) {
				this.resolveBranches();
				return;
			}
			if (e.getSource() == this.removeButton) {
				// Each removal runs only for a count of at least 1; both can run on one click.
				int h = BranchCounter.primaryCount(this.current), g = BranchCounter
						.secondaryCount(this.current);
				if (h >= 1)
					context.removePrimary(this.current, h);
				if (g >= 1)
					context.removeSecondary(this.current, g);
				return;
			}
			if (e.getSource() == this.extendButton) {
				Complex z = this.current.getComplexValue();
				// The target point is the base plus the value's own components.
				double yr = z.baseReal + z.real;
				double yi = z.baseImag + z.imag;
				int h = BranchCounter.primaryCount(this.current), g = BranchCounter
						.secondaryCount(this.current);
				// When both counts are at least 1, only the secondary extension runs.
				if (g >= 1)
					context.extendSecondary(g, yr, yi);
				else if (h >= 1)
					context.extendPrimary(h, yr, yi);
				return;
			}
		} catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
}
