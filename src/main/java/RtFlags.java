// Sets a column's missing cells (empty or holding the missing mark) in the project's two tables to a value,
// and saves the column in the project database.
public class RtFlags {
	public static void update(String column, double missing, double value, DataStatus status) throws Exception {
		AppContext app = AppContext.getInstance();
		for (DataTable3 table : new DataTable3[] { app.getFirstTable(), app.getSecondTable() }) {
			int c = table.getColumnIndex(column);
			// A table without the column is skipped and not saved.
			if (c < 0) continue;
			for (int r = 0; r < table.getRowCount(); r++)
				if (table.isMissing(r, c) || table.getDouble(r, c) == missing) table.setDouble(r, c, value);
			// Saved even when no cell changed.
			app.getDataStore().saveColumn(table, column);
		}
	}
}
