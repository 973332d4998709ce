/** Names of the per-layer columns of the model tables: a family name followed by the layer number. */
public class ColumnNames
{
	/** maxRows argument of the data store's queries: 0, every row */
	public static int ALL_ROWS = 0;
	/** the program's title, written in the header of the files it makes (a geometry: SettingsDialog3) */
	public static String title = "Near-surface seismic workbench";

	/**
	 * No separator is added: depthName(3) gives "Depth3" and depthName(12) gives "Depth12".
	 */
	protected static String name(String family, int layer) { return family + layer; }

	public static String centerName(int layer) { return name("Center", layer); }
	public static String boundName(int layer) { return name("Bound", layer); }
	public static String scaleName(int layer) { return name("Scale", layer); }
	public static String depthName(int layer) { return name("Depth", layer); }
	public static String velocityName(int layer) { return name("Velocity", layer); }
	public static String levelColumn(int layer) { return name("Level", layer); }
	public static String sColumn(int layer) { return name("S", layer); }
	public static String yColumn(int layer) { return name("Y", layer); }
	public static String dColumn(int layer) { return name("D", layer); }
	public static String eColumn(int layer) { return name("E", layer); }
	public static String ccColumn(int layer) { return name("CC", layer); }
	public static String firstOutputColumn(int layer) { return name("OutA", layer); }
	public static String secondOutputColumn(int layer) { return name("OutB", layer); }
	// the layered model's surfaces (0: the ground, Elevation; then the top of each layer) and its layers' velocities
	public static String surface(int layer) { return layer == 0 ? "Elevation" : depthName(layer); }
	/**
	 * Layer 0 gets no special case here: attribute(0) gives "Velocity0".
	 */
	public static String attribute(int layer) { return velocityName(layer); }
	public static String column(int layer) { return name("Column", layer); }
	public static String get(int layer) { return name("Grid", layer); }
}
