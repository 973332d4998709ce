// How SequenceTask feeds the project's traces: in blocks (Sequential), by shot, by receiver or by bin.
// data holds the map positions and depths of the project's current traces (AppContext's traces), row by row,
// in the columns xColumn, yColumn and depthColumn (TrendGridProcessor's input).
public enum SequenceMode {
	Sequential, Shot, Receiver, Bin;

	public static DataTable2 data = new DataTable2();
	public static int xColumn = 0, yColumn = 1, depthColumn = 2;
}
