import java.awt.Color;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

// The colour table of the shown items (ColorTablePanel): per item whether it shows, its line and its fill colour.
// An edit tells the change support and marks the trace tables coloured by it modified.
public class ItemTableModel extends AbstractTableModel {
    protected static final String[] columns = { "Item", "Show", "Line", "Fill" };
    protected ArrayList<Object[]> rows = new ArrayList<Object[]>();
    protected ArrayList<DataTable2> tables = new ArrayList<DataTable2>();
    protected ChangeSupport changeSupport = new ChangeSupport();

    // the items of a shot section: its wiggle traces and the fills of their positive and negative lobes
    public static ItemTableModel create() {
        ItemTableModel model = new ItemTableModel();
        model.rows.add(new Object[] { "Wiggle", true, Color.black, Color.black });
        model.rows.add(new Object[] { "Positive", true, Color.black, Color.black });
        model.rows.add(new Object[] { "Negative", false, Color.white, Color.white });
        return model;
    }

    public ChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Tables are never removed; a table added twice is marked twice.
     */
    public void addListener(DataTable2 table) {
        tables.add(table);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.length;
    }

    public String getColumnName(int column) {
        return columns[column];
    }

    public Class<?> getColumnClass(int column) {
        // Column 0 is text, 1 a Boolean shown as a check box, 2 and 3 colours.
        return column == 0 ? String.class : column == 1 ? Boolean.class : Color.class;
    }

    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    public boolean isCellEditable(int row, int column) {
        // Item names are fixed; only Show, Line and Fill can be edited.
        return column > 0;
    }

    /**
     * The value is stored without a type check. Then the cell repaints, every registered table is
     * marked modified, and listeners get a null param.
     */
    public void setValueAt(Object value, int row, int column) {
        rows.get(row)[column] = value;
        fireTableCellUpdated(row, column);
        for (DataTable2 table : tables) table.setModified(true);
        changeSupport.fire(this, null);
    }
}
