import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Dialog used to add a column to the table
 * 
 *
 */
public class PickDialog extends JDialog implements ActionListener, ItemListener {


	protected FormPanel2 buttonPanel;
	protected GridBuilder formPanel;
	protected JButton okButton;
	protected JButton cancelButton;
	protected JCheckBox primaryCheckBox;
	protected JCheckBox secondaryCheckBox;
	protected JTextField valueField;
	protected JComboBox<String> typeCombo;
	protected DataStore2 dataStore;
	protected String mode;
	protected boolean dualMode;
	protected DataTable3 stationTable;
	protected DataTable3 receiverTable;


	private static final String[] strings;

	static {
		final String[] encoded = { "ed+n\u001dAd:", "td&\u007f\u0011E", "du)\u007f\u001dXoh\u007f\u0015Um-", "ed+n\u001dAd:+\u0000Vc$n", "tn$~\u0019Y!&j\u0019R", "t`&h\u0011[", "xJ", "cx8n", "dn=\u007f\u001c", "~o<n\u0013Rs", "du)\u007f\u001dXo", "sn=i\u0018R" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			strings[n] = decode(encoded[n]);
		}
	}

	/**
	 * Undo the XOR masking of a string table entry
	 */
	private static String decode(String value) {
		final char[] chars = value.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			final int key;
			switch (n % 5) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 1;
				break;
			case 2:
				key = 72;
				break;
			case 3:
				key = 11;
				break;
			default:
				key = 116;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	public PickDialog(String mode, Frame parentFrame, String title, DataStore2 dataStore,
			DataTable3 stationTable, DataTable3 receiverTable) {
		super(parentFrame, title, true);
		this.buttonPanel = new FormPanel2(Orientation.Horizontal, 3, null);
		this.formPanel = new GridBuilder(3, null);
		this.okButton = new JButton(strings[6]);
		this.cancelButton = new JButton(strings[5]);
		this.primaryCheckBox = new JCheckBox(strings[2]);
		this.secondaryCheckBox = new JCheckBox(strings[3]);
		this.valueField = new JTextField("");
		this.typeCombo = new JComboBox<String>();
		this.dualMode = false;
		this.stationTable = null;
		this.receiverTable = null;
		try {
			this.stationTable = stationTable;
			this.receiverTable = receiverTable;
			
			this.dataStore = dataStore;
			this.mode = mode;
			
			this.dualMode = (mode.equalsIgnoreCase(strings[10]) || mode.equalsIgnoreCase(strings[0]));
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(this.formPanel, strings[1]);
			int gridIndex = 0;
			if (this.dualMode) {
				this.formPanel.addComponent(this.primaryCheckBox, gridIndex, 1, 1.0D, 5.0D);
				this.primaryCheckBox.setSelected(true);
				gridIndex++;
				this.formPanel.addComponent(this.secondaryCheckBox, gridIndex, 1, 1.0D, 5.0D);
				this.secondaryCheckBox.setSelected(true);
				gridIndex++;
			}

			this.formPanel.addComponent(new JLabel(strings[4]), gridIndex, 0, 1.0D, 1.0D);
			this.formPanel.addComponent(this.valueField, gridIndex, 1, 1.0D, 5.0D);
			gridIndex++;
			this.formPanel.addComponent(new JLabel(strings[7]), gridIndex, 0, 1.0D, 1.0D);
			this.formPanel.addComponent(this.typeCombo, gridIndex, 1, 1.0D, 5.0D);
			this.typeCombo.setEditable(false);
			this.typeCombo.addItem(strings[9]);
			this.typeCombo.addItem(strings[11]);
			this.typeCombo.setSelectedIndex(1);
			this.buttonPanel.addComponent(this.okButton, 0);
			this.buttonPanel.addComponent(this.cancelButton, 0);
			this.buttonPanel.setSpacing(12);
			this.okButton.addActionListener(this);
			this.cancelButton.addActionListener(this);
			getContentPane().add(this.buttonPanel, strings[8]);
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			pack();
			setLocationRelativeTo(null);
			setVisible(true);
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent ev) {
	}

	/**
	 * Add the column described by the entered expression
	 * 
	 * @return completion status
	 */
	protected boolean submit() {
		try {
			ColumnType lc = ColumnType.Double;
			if (this.typeCombo.getSelectedIndex() == 0) {
				lc = ColumnType.Int;
			}

			final String expression = NameValidator.sanitize(this.valueField.getText(), false);

			if (expression.length() < 1) {
				this.valueField.setText("");
				return false;
			}

			if (this.dualMode) {
				if (this.secondaryCheckBox.isSelected()) {
					if(this.receiverTable != null) this.receiverTable.addColumn(expression,
							lc);
					this.dataStore.addColumn(strings[0], expression, lc);
				}
				if (this.primaryCheckBox.isSelected()) {
					if(this.stationTable != null) this.stationTable.addColumn(expression,
							lc);
					this.dataStore.addColumn(strings[10], expression, lc);
					if (PickAction.stopRequested) {
						this.dataStore.addColumn(this.mode, expression, lc);
					}

				}

			} else {
				this.dataStore.addColumn(this.mode, expression, lc);
			}
			EventBus.post(EventType.ColumnsModified, null, null);
			return true;

		} catch (Exception e) {
			ErrorLog.report(e);
			return false;
		}
	}

	/**
	 * Respond to the buttons on the dialog
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		try {
			if (ev.getSource() == this.okButton) {
				if (!submit())
					return;
				dispose();
			} else if (ev.getSource() == this.cancelButton) {
				dispose();
			}
		} catch (Exception e) {
			ErrorLog.report(e);
		}
	}
}
