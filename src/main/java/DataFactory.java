/** Creates a new, empty data table. */
public class DataFactory extends DataTable3
{
	/** Reads the table that DataTable3.save wrote to folder + name: the column names, then a line per row (text columns). */
	public static DataTable3 load(String folder, String name) throws Exception
	{
		DataTable3 table = new DataFactory();
		table.setName(name);
		// Every row is split on tabs with -1 so trailing empty cells are kept. An empty file has
		// no header line and throws.
		java.util.List<String> lines = java.nio.file.Files.readAllLines(java.nio.file.Paths.get(folder + name));
		for (String column : lines.get(0).split("\t", -1)) table.addColumn(column, ColumnType.Text);
		for (String line : lines.subList(1, lines.size()))
		{
			int r = table.addRow();
			String[] cells = line.split("\t", -1);
			for (int c = 0; c < cells.length; c++) table.setText(r, c, cells[c]);
		}
		return table;
	}
}
