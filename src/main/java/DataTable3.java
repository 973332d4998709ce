/*
 * Holds a named table as a list of typed columns that share one row count. Every cell getter and
 * setter goes through column(), which checks the row against that count before picking the column,
 * and each setter marks the inherited dirty flag. setRowCount passes the new count to each column
 * through notifyResize, so the columns keep the same length. readFile and writeFile share one
 * binary layout and clear dirty when they succeed, while save writes a tab-separated text copy.
 * Row swaps and inserts move values as text, so the same code serves every column type.
 */
import java.io.RandomAccessFile;
import java.util.ArrayList;

/** The concrete data table: named, typed columns of equal row count. */
public class DataTable3 extends DataTable
{
	protected String name = "";
	protected ArrayList<Column> columns = new ArrayList<Column>();
	/**
	 * The one row count shared by all columns; column() checks row indexes against it, and
	 * setRowCount resizes every column to it.
	 */
	protected int rowCount = 0;
	protected TableSettings settings = new TableSettings();

	/**
	 * Only the row is checked here; a bad column index fails inside ArrayList.get instead.
	 */
	protected Column column(int rowindex, int column) throws Exception
	{
		if (rowindex < 0 || rowindex >= rowCount) { throw new Exception("Row " + rowindex + " out of range in table " + name); }
		return columns.get(column);
	}

	protected Column newColumn(String colname, ColumnType ctype) throws Exception
	{
		// Bool columns get their own class and every other type gets a Column2; sizing the column
		// to rowCount at once lets a column added to a filled table take cells right away.
		Column c = (ctype == ColumnType.Bool) ? new BoolColumn(colname) : new Column2(colname, ctype);
		c.notifyResize(rowCount);
		return c;
	}

	@Override public void readFile(String filename) throws Exception
	{
		RandomAccessFile in = new RandomAccessFile(filename, "r");
		try
		{
			// Binary layout, mirrored by writeFile: the version int 1000, the name, the row count,
			// the column count, then for each column its type name followed by its own data.
			if (in.readInt() != 1000) { throw new Exception("Unknown table file version: " + filename); }
			name = in.readUTF();
			// The row count must be read before the columns are made, because newColumn sizes each
			// column to it.
			rowCount = in.readInt();
			int n = in.readInt();
			columns.clear();
			for (int i = 0; i < n; i++)
			{
				Column c = newColumn("?", ColumnType.valueOf(in.readUTF()));
				c.readFrom(in);
				columns.add(c);
			}
		}
		finally { in.close(); }
		// Reached only when the whole read succeeded; a failing read leaves dirty as it was,
		// though name, row count and columns may already be replaced.
		dirty = false;
	}

	@Override public void writeFile(String filename) throws Exception
	{
		RandomAccessFile out = new RandomAccessFile(filename, "rw");
		try
		{
			// Mode "rw" keeps an existing file's bytes, so truncating first stops a shorter table
			// from leaving old data after its end.
			out.setLength(0);
			out.writeInt(1000);
			out.writeUTF(name);
			out.writeInt(rowCount);
			out.writeInt(columns.size());
			for (Column c : columns) { out.writeUTF(c.getType().name()); c.writeTo(out); }
		}
		finally { out.close(); }
		dirty = false;
	}

	@Override public TableSettings getSettings() { return settings; }
	@Override public String getName() { return name; }
	@Override public void setName(String name) { this.name = name; }
	@Override public void clearRows() { rowCount = 0; dirty = true; }
	@Override public void trimToSize() { }
	@Override public int getColumnId(int column) { return column; }

	@Override public void swapRows(int rowno1, int rowno2) throws Exception
	{
		for (int c = 0; c < columns.size(); c++)
		{
			// Values move as text, one column at a time, so this works for any mix of column
			// types.
			String s = getText(rowno1, c);
			setText(rowno1, c, getText(rowno2, c));
			setText(rowno2, c, s);
		}
	}

	@Override public void setBool(int rowindex, int column, boolean value) throws Exception { column(rowindex, column).setBool(rowindex, value); dirty = true; }
	@Override public boolean getBool(int rowindex, int column) throws Exception { return column(rowindex, column).getBool(rowindex); }
	@Override public void setInt(int rowindex, int column, int value) throws Exception { column(rowindex, column).setInt(rowindex, value); dirty = true; }
	@Override public int getInt(int rowindex, int column) throws Exception { return column(rowindex, column).getInt(rowindex); }
	@Override public void setFloat(int rowindex, int column, float value) throws Exception { column(rowindex, column).setFloat(rowindex, value); dirty = true; }
	@Override public float getFloat(int rowindex, int column) throws Exception { return column(rowindex, column).getFloat(rowindex); }
	@Override public void setDouble(int rowindex, int column, double value) throws Exception { column(rowindex, column).setDouble(rowindex, value); dirty = true; }
	@Override public double getDouble(int rowindex, int column) throws Exception { return column(rowindex, column).getDouble(rowindex); }
	@Override public void setText(int rowindex, int column, String value) throws Exception { column(rowindex, column).setString(rowindex, value); dirty = true; }
	@Override public String getText(int rowindex, int column) throws Exception { return column(rowindex, column).getString(rowindex); }
	@Override public String formatCell(int rowindex, int column, int decimals) throws Exception { return column(rowindex, column).getStringAt(rowindex, decimals); }

	@Override public void renameColumn(String existingname, String newname) throws Exception
	{
		int c = getColumnIndex(existingname);
		if (c < 0) { throw new Exception("No column " + existingname + " in table " + name); }
		columns.get(c).name = newname;
		dirty = true;
	}

	@Override public int getColumnCount() { return columns.size(); }
	@Override public boolean hasColumn(String columnname) { return getColumnIndex(columnname) >= 0; }

	@Override public int addColumn(String colname, ColumnType ctype) throws Exception
	{
		int c = getColumnIndex(colname);
		// A name that already exists returns its index untouched, keeping that column's type and
		// leaving dirty alone; for example, addColumn("Depth", Double) on a table whose Depth is
		// Text still yields the Text column.
		if (c >= 0) { return c; }
		columns.add(newColumn(colname, ctype));
		dirty = true;
		return columns.size() - 1;
	}

	@Override public ArrayList<String> getColumnNames()
	{
		ArrayList<String> list = new ArrayList<String>();
		for (Column c : columns) { list.add(c.name); }
		return list;
	}

	@Override public String getColumnName(int index) { return columns.get(index).name; }
	@Override public ColumnType getColumnType(int index) { return columns.get(index).getType(); }

	@Override public int getColumnIndex(String colname)
	{
		// Exact, case-sensitive match; when names repeat, the first one wins.
		for (int i = 0; i < columns.size(); i++) { if (columns.get(i).name.equals(colname)) { return i; } }
		return -1;
	}

	/** Sets the value of the row in the table's first column. */
	@Override public void setRowValue(int rowno, double newvalue) throws Exception { setDouble(rowno, 0, newvalue); }

	@Override public void clearColumns() { columns.clear(); rowCount = 0; dirty = true; }

	@Override public void addColumnOf(String columnName, PointSet testedPoints) throws Exception
	{
		int c = addColumn(columnName, ColumnType.Double);
		// Stops at the shorter of rowCount and the values; with 5 rows and 3 values, rows 3 and 4
		// keep what they held.
		for (int r = 0; r < rowCount && r < testedPoints.values.length; r++) { setDouble(r, c, testedPoints.values[r]); }
	}

	@Override public void setRowCount(int rowcount)
	{
		rowCount = rowcount;
		for (Column c : columns) { c.notifyResize(rowCount); }
		dirty = true;
	}

	@Override public int getRowCount() { return rowCount; }

	@Override public void insertRow(int row) throws Exception
	{
		setRowCount(rowCount + 1);
		// The table grows first, then rows are copied from the bottom up so each row is read
		// before it is overwritten; inserting at 1 in a 3-row table copies row 2 to 3, then row 1
		// to 2, and resets row 1 to "" for Text or "0" for other types.
		for (int r = rowCount - 1; r > row; r--)
		{
			for (int c = 0; c < columns.size(); c++) { setText(r, c, getText(r - 1, c)); }
		}
		for (int c = 0; c < columns.size(); c++) { setText(row, c, columns.get(c).getType() == ColumnType.Text ? "" : "0"); }
	}

	@Override public void removeRow(int index) throws Exception
	{
		// The check comes before any column changes, so a bad index leaves every column as it was.
		if (index < 0 || index >= rowCount) { throw new Exception("Row " + index + " out of range in table " + name); }
		for (Column c : columns) { c.removeAt(index); }
		rowCount--;
		dirty = true;
	}

	@Override public int addRow()
	{
		setRowCount(rowCount + 1);
		return rowCount - 1;
	}

	/** @return true when the cell holds no value: empty text or the missing-value mark -9999 */
	public boolean isMissing(int rowindex, int column) throws Exception
	{
		String text = getText(rowindex, column).trim();
		// The type test comes first, so a Text cell is never read as a number and counts as
		// missing only when it is blank.
		return text.isEmpty() || (columns.get(column).getType() != ColumnType.Text && getDouble(rowindex, column) == -9999.0);
	}

	/** Sets every row of the column to value. */
	public void fillColumn(int column, double value) throws Exception
	{
		for (int r = 0; r < rowCount; r++) { setDouble(r, column, value); }
	}

	@Override public void setModifiedFlag(boolean status) { dirty = status; }

	/** Adds the column's values (missing cells left out) to the writer. */
	public void collect(String columnName, ArrayWriter writer) throws Exception
	{
		int c = getColumnIndex(columnName);
		// The column must exist whenever the table has rows, because an index of -1 would reach
		// columns.get and throw.
		for (int r = 0; r < rowCount; r++) { if (!isMissing(r, c)) writer.add(getDouble(r, c)); }
	}

	/** Sets the folder the table is kept in: made when missing. */
	public void setPath(String folder)
	{
		// Only the folder is made here; mkdirs also makes missing parents, and its result is not
		// checked, so an existing folder passes silently.
		new java.io.File(folder).mkdirs();
	}

	/** Writes the table as tab-separated text: the column names, then a line per row. */
	public void save(String path) throws Exception
	{
		try (java.io.PrintWriter out = new java.io.PrintWriter(path))
		{
			// Row -1 writes the header of names; each cell ends in a tab and the last cell of a
			// row in a newline, so columns A and B with one row holding 1 and 2 give
			// "A\tB\n1\t2\n". With no columns, nothing is written.
			for (int r = -1; r < rowCount; r++)
				for (int c = 0; c < columns.size(); c++)
					out.print((r < 0 ? getColumnName(c) : getText(r, c)) + (c + 1 < columns.size() ? "\t" : "\n"));
		}
	}
}
