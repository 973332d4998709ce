// Map layers of the project by name, and the plain static flags some loops read (off)
public class Flags {
	/**
	 * One flag shared by every caller for the whole program; nothing in this class sets it back.
	 */
	public static boolean breakFlag = false;
	public static int mode = 0;

	// point layer of the project's first table at its X, Y columns, coloured by the named column
	public static Layer createLayer(String name) {
		Layer layer = new Layer();
		// When a setter throws, the error is logged and the layer is still returned with whatever
		// was set before, so callers never get null.
		try {
			layer.setTable(AppContext.getInstance().getFirstTable());
			layer.setTitle(name);
			layer.setXField("X");
			layer.setYField("Y");
			layer.setFieldValue(name);
			layer.autoColor = true;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return layer;
	}

	// whether the project's first and/or second table has the column
	public static boolean exists(String column, boolean first, boolean second) {
		AppContext app = AppContext.getInstance();
		// Short-circuit: the second table is read only when the first is not asked for or lacks
		// the column.
		return (first && app.getFirstTable().hasColumn(column)) || (second && app.getSecondTable().hasColumn(column));
	}

	// rotation of the project's grid
	public static double getAngle() {
		return AppContext.getInstance().getProjection().getRotation();
	}

	// samples the project's tables (the first; the second too when both) at each X, Y row of grid: every numeric
	// column becomes a grid column holding the mean of the rows within radius of the grid row, -9999 where none are
	public static void applyGrid(DataTable3 grid, double radius, boolean both) throws Exception {
		AppContext app = AppContext.getInstance();
		int gx = grid.getColumnIndex("X"), gy = grid.getColumnIndex("Y");
		for (DataTable3 table : both ? new DataTable3[] { app.getFirstTable(), app.getSecondTable() } : new DataTable3[] { app.getFirstTable() }) {
			int tx = table.getColumnIndex("X"), ty = table.getColumnIndex("Y");
			// A table without both X and Y columns is skipped and adds no grid columns.
			if (tx < 0 || ty < 0) continue;
			for (int c = 0; c < table.getColumnCount(); c++) {
				if (c == tx || c == ty || table.getColumnType(c) == ColumnType.Text || table.getColumnType(c) == ColumnType.Bool) continue;
				// A grid column is added for each numeric column of each table sampled.
				int gc = grid.addColumn(table.getColumnName(c), ColumnType.Double);
				for (int r = 0; r < grid.getRowCount(); r++) {
					double sum = 0;
					int n = 0;
					for (int t = 0; t < table.getRowCount(); t++) {
						// Missing values count in neither sum nor n. Distance is Euclidean in X,
						// Y, and a row at exactly radius is still used.
						if (table.isMissing(t, c) || Math.hypot(table.getDouble(t, tx) - grid.getDouble(r, gx), table.getDouble(t, ty) - grid.getDouble(r, gy)) > radius) continue;
						sum += table.getDouble(t, c);
						n++;
					}
					// Example: values 2 and 4 within radius give 3; no row within radius gives
					// -9999.
					grid.setDouble(r, gc, n > 0 ? sum / n : -9999);
				}
			}
		}
	}

	// grids of the project's first table loaded by loadGrid, by column name; cleared to build them afresh
	public static java.util.HashMap<String, Settings2> grids = new java.util.HashMap<String, Settings2>();

	// grid of the first table's column over its X, Y extent, cells of xStep (yStep the same), each cell the mean of
	// the rows in it, empty cells filled from their neighbours; shown as a map layer when active
	public static Settings2 loadGrid(double yStep, double xStep, String column, boolean active) throws Exception {
		// Cached by column name only, so a later call with other steps returns the grid first
		// built; clear grids to rebuild.
		Settings2 grid = grids.get(column);
		if (grid == null) {
			DataTable3 table = AppContext.getInstance().getFirstTable();
			int tx = table.getColumnIndex("X"), ty = table.getColumnIndex("Y"), tc = table.getColumnIndex(column);
			// -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double.
			double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
			for (int r = 0; r < table.getRowCount(); r++) {
				minX = Math.min(minX, table.getDouble(r, tx));
				maxX = Math.max(maxX, table.getDouble(r, tx));
				minY = Math.min(minY, table.getDouble(r, ty));
				maxY = Math.max(maxY, table.getDouble(r, ty));
			}
			// Rounded, not floored: X from 0 to 104 with xStep 10 gives 1 + 10 = 11 columns. Only
			// xStep reaches Settings2; yStep sets just the row count.
			int rows = 1 + (int) Math.round((maxY - minY) / yStep), columns = 1 + (int) Math.round((maxX - minX) / xStep);
			grid = new Settings2(minX, minY, xStep, rows, columns);
			for (int r = 0; r < table.getRowCount(); r++)
				grid.addPoint(table.getDouble(r, tx), table.getDouble(r, ty), table.getFloat(r, tc), 1);
			grid.update(rows + columns);
			grids.put(column, grid);
		}
		// Set on every call, cached grids included.
		grid.active = active;
		return grid;
	}

	// the import boundary (BoundaryGuard): marks the project's rows in the Bool column, true where the row's X, Y lies
	// on the position's side of the region polygon widened by radius (within radius of a corner counts as inside);
	// NotUsed marks none. The column is saved in the project database.
	public static void apply(String column, double radius, ImportStatus position) throws Exception {
		AppContext app = AppContext.getInstance();
		PolygonRegion region = app.getPolygon();
		for (DataTable3 table : new DataTable3[] { app.getFirstTable(), app.getSecondTable() }) {
			int c = table.addColumn(column, ColumnType.Bool), tx = table.getColumnIndex("X"), ty = table.getColumnIndex("Y");
			for (int r = 0; r < table.getRowCount(); r++) {
				double x = table.getDouble(r, tx), y = table.getDouble(r, ty);
				// Without a polygon nothing is inside, so Inside marks no row and Outside marks
				// every row.
				boolean inside = region.hasPolygon() && region.contains(x, y);
				// Only the corners widen the region; a point near an edge but far from its corners
				// is not counted.
				for (int k = 0; region.hasPolygon() && k < region.xs.length; k++)
					inside |= Math.hypot(region.xs[k] - x, region.ys[k] - y) <= radius;
				// Any position other than Inside or Outside marks every row false.
				table.setBool(r, c, position == ImportStatus.Inside ? inside : position == ImportStatus.Outside && !inside);
			}
			app.getDataStore().saveColumn(table, column);
		}
	}

	// the tables saved in the project's store (delay-time models among them), by name
	public static java.util.ArrayList<String> listProjects() throws Exception {
		return AppContext.getInstance().getDataStore().listNames();
	}

	// point layer of the named stored table at its X, Y columns, coloured by the named column
	public static Layer createProjectLayer(String name, String project) {
		Layer layer = createLayer(name);
		try {
			// Replaces the first table set by createLayer; when the query fails the layer keeps
			// that table.
			layer.setTable(AppContext.getInstance().getDataStore().query(project, "SELECT * FROM \"" + project + "\"", Integer.MAX_VALUE));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
		return layer;
	}
}
