/*
 * Bundles the editor widgets for one imported column: an editable SelectBox, a name field, and a
 * type combo listing the Int, Short and Float descriptions with Int preselected.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class DataTypePanel {
    public SelectBox editor;
    public JTextField nameField;
    public JComboBox<String> typeCombo;
    final DataImporter owner;

    public DataTypePanel(DataImporter importer) {
        // The flag is read once, so the counter bump depends on its value at construction.
        int flag = DataImporter.flag;
        this.owner = importer;

        this.editor = new SelectBox();
        this.nameField = new JTextField();
        this.typeCombo = new JComboBox<>();
        this.typeCombo.addItem(ColumnType.Int.Description);
        this.typeCombo.addItem(ColumnType.Short.Description);
        this.typeCombo.addItem(ColumnType.Float.Description);
        this.typeCombo.setSelectedIndex(0);
        this.editor.setEditable(true);
        if (flag != 0)
            ++AppContext.counter;
    }
}
