/*
 * Edits one PageRecord through two text fields and two combo boxes. loadEntry copies the record's
 * fields into the controls. saveEntry parses them back into the same record, so it needs loadEntry
 * to have set entry first. The position appears one-based on screen and is stored zero-based.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Represents the editor panel for a single page table entry.
 */
public class EntryEditorPanel {

    final SettingsPanel2 owner;
    public PageRecord entry;
    public JTextField indexField;
    public JComboBox<String> typeCombo;
    public JComboBox<String> unitCombo;
    public JTextField valueField;

    public EntryEditorPanel(SettingsPanel2 s) {
        owner = s;
        indexField = new JTextField("");
        typeCombo = new JComboBox<>();
        unitCombo = new JComboBox<>();
        valueField = new JTextField("");
        // Item order must follow ColumnType ordinal order, because loadEntry selects by ordinal
        // and saveEntry maps the selected index back through ColumnType.values().
        typeCombo.addItem(ColumnType.Short.Description);
        typeCombo.addItem(ColumnType.Int.Description);
        typeCombo.addItem(ColumnType.Float.Description);
        unitCombo.addItem(Bounds.CoordScalar.Description);
        unitCombo.addItem(Bounds.FactorDivide.Description);
    }

    public void loadEntry(PageRecord te) {
        entry = te;
        // A stored bytePosition of 0 is shown as "1".
        indexField.setText(Integer.toString(1 + te.bytePosition));
        valueField.setText(Integer.toString(te.count));
        typeCombo.setSelectedIndex(te.dataType.ordinal());
        if (te.format == Bounds.CoordScalar) {
            unitCombo.setSelectedIndex(0);
            if (AppContext3.guard == 0) {
                return;
            }
        }
        unitCombo.setSelectedIndex(1);
    }

    public void saveEntry() {
        // Reads the one-based text using the bounds 1 and 237 passed to NumberParser, then
        // subtracts 1. An entry of 237 stores 236.
        entry.bytePosition = NumberParser.parse(indexField, 1, 1, 237) - 1;
        entry.count = NumberParser.parse(valueField, 0, -10000000, 10000000);
        entry.dataType = ColumnType.values()[typeCombo.getSelectedIndex()];
        if (unitCombo.getSelectedIndex() == 0) {
            entry.format = Bounds.CoordScalar;
            if (AppContext3.guard == 0) {
                return;
            }
        }
        entry.format = Bounds.FactorDivide;
    }
}
