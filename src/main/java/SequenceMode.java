// How SequenceTask feeds the project's traces: in blocks (Sequential), by shot, by receiver or by bin.
// data holds the map positions and depths of the project's current traces (AppContext's traces), row by row,
// in the columns xColumn, yColumn and depthColumn (TrendGridProcessor's input): each trace's X, Y and, as the
// depth its moveout is binned by, its distance from source to receiver (|offset|); set with the current traces
// (none for records without these fields, such as the tiles').
public enum SequenceMode {
	Sequential, Shot, Receiver, Bin;

	public static DataTable2 data = new DataTable2();
	public static int xColumn = 0, yColumn = 1, depthColumn = 2;

	public static void setTraces(DataTable2 traces) throws Exception {
		// Each call replaces data. The three columns are always added, but rows only when X, Y and
		// offset all exist.
		data = new DataTable2();
		int[] from = { traces.columnIndex("X"), traces.columnIndex("Y"), traces.columnIndex("offset") };
		for (String name : new String[] { "x", "y", "depth" }) data.getSchema().addColumn("header", name, ColumnType.Double);
		boolean positioned = from[0] >= 0 && from[1] >= 0 && from[2] >= 0;
		// If any source column is missing, data keeps its columns and has no rows.
		for (int r = 0; positioned && r < traces.getRowCount(); r++) {
			Row p = data.addRecord().getValues();
			p.set(xColumn, traces.getDouble(r, from[0]));
			p.set(yColumn, traces.getDouble(r, from[1]));
			// The offset's sign is dropped, so -350 bins at 350.
			p.set(depthColumn, Math.abs(traces.getDouble(r, from[2])));
		}
	}
}
