// The two-column model of a WidthTable; nothing else fills it.
public class TableModel extends javax.swing.table.AbstractTableModel {
  /**
   * Builds an always-empty model; the owner passed in is not kept.
   */
  public TableModel(TableScrollPane owner) {
  }

  /**
   * Always zero rows, so the two columns show headers only.
   */
  public int getRowCount() { return 0; }

  public int getColumnCount() { return 2; }

  public Object getValueAt(int row, int column) { return null; }
}
