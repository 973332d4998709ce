/*
 * Binds one PageRecord to editor fields: loadEntry copies the entry into the fields and saveEntry
 * parses them back into that same entry, so loadEntry must run before saveEntry. The index
 * mappings in both methods depend on the list items added in the constructor.
 */
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

// SettingsPanel2's row of a value entry: byte, type, unit, value, weight and whether it is used.
public class ValueRow {
	final SettingsPanel2 owner;
	public String label;
	public PageRecord entry;
	public JTextField typeField = new JTextField("");
	public JComboBox<String> unitField = new JComboBox<String>();
	public JComboBox<String> valueField = new JComboBox<String>();
	public JTextField minField = new JTextField("");
	public JTextField maxField = new JTextField("");
	public JCheckBox autoField = new JCheckBox();

	public ValueRow(SettingsPanel2 owner, String label) {
		this.owner = owner;
		this.label = label;
		unitField.addItem(ColumnType.Short.Description);
		unitField.addItem(ColumnType.Int.Description);
		unitField.addItem(ColumnType.Float.Description);
		valueField.addItem(Bounds.CoordScalar.Description);
		valueField.addItem(Bounds.FactorDivide.Description);
	}

	public void loadEntry(PageRecord te) {
		entry = te;
		// The byte is shown 1-based, and saveEntry subtracts 1 again, so position 0 shows as 1.
		typeField.setText(Integer.toString(1 + te.bytePosition));
		// The list is selected by the ColumnType ordinal, and saveEntry maps the index back
		// through ColumnType.values().
		unitField.setSelectedIndex(te.dataType.ordinal());
		// Any format other than CoordScalar selects the second item, so it is saved back as
		// FactorDivide.
		valueField.setSelectedIndex(te.format == Bounds.CoordScalar ? 0 : 1);
		minField.setText(Integer.toString(te.count));
		maxField.setText(Double.toString(te.weight));
		autoField.setSelected(te.enabled);
	}

	public void saveEntry() {
		// The text is read as a 1-based byte within 1..237 and stored 0-based, which reverses
		// loadEntry.
		entry.bytePosition = NumberParser.parse(typeField, 1, 1, 237) - 1;
		entry.dataType = ColumnType.values()[unitField.getSelectedIndex()];
		entry.format = valueField.getSelectedIndex() == 0 ? Bounds.CoordScalar : Bounds.FactorDivide;
		entry.count = NumberParser.parse(minField, 0, -10000000, 10000000);
		entry.weight = NumberParser.parse(maxField, 1.0, 0.0, 1.0e9);
		entry.enabled = autoField.isSelected();
	}
}
