import javax.swing.table.AbstractTableModel;

/** Shows a data table in a JTable: one JTable column per table column. */
public class DataTableModel extends AbstractTableModel
{
	protected DataTable3 table;

	public DataTableModel(DataTable3 table) { this.table = table; }

	@Override public int getRowCount() { return table.getRowCount(); }
	@Override public int getColumnCount() { return table.getColumnCount(); }
	@Override public String getColumnName(int column) { return table.getColumnName(column); }

	/**
	 * A cell that fails to format is logged and shown empty instead of breaking the paint.
	 * Decimals are read on each call, so a settings change shows on the next repaint.
	 */
	@Override public Object getValueAt(int row, int column)
	{
		try { return table.formatCell(row, column, table.getSettings().decimals); }
		catch (Exception e) { ErrorLog.log(e); return ""; }
	}
}
