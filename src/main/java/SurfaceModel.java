// The project's layered model as grids of its first table: the surface (Elevation), the base of each layer
// (Depth1, Depth2, ...) and each layer's velocity (Velocity0, ...), in the project's grid coordinates;
// its CrossSectionPlot samples it along a line
public class SurfaceModel {
	public static boolean singleIteration = false;

	public final Grids data;
	public final CrossSectionPlot section;

	// grids of cells of the given size, built afresh from the table
	public SurfaceModel(double cellSize) {
		// Flags.grids is emptied first, so the grids are loaded afresh from the table.
		Flags.grids.clear();
		data = new Grids(cellSize);
		section = new CrossSectionPlot(this);
	}

	public static class Grids {
		protected final double cellSize;

		Grids(double cellSize) {
			this.cellSize = cellSize;
		}

		public int layerCount() {
			return AppContext.getInstance().getLayerCount();
		}

		// elevation of the top of a layer (0: the surface)
		public float depthAt(double x, double y, int layer) throws Exception {
			// Layer 0 reads the Elevation column, and any other layer reads its depth column.
			return sample(layer == 0 ? "Elevation" : ColumnNames.depthName(layer), x, y);
		}

		public float valueAt(double x, double y, int layer) throws Exception {
			return sample(ColumnNames.velocityName(layer), x, y);
		}

		// the grid cell nearest the point (the edge cell outside the grid)
		protected float sample(String column, double x, double y) throws Exception {
			// The grid is fetched on every call, with square cells of the model's cell size.
			Settings2 grid = Flags.loadGrid(cellSize, cellSize, column, false);
			grid.locate(x, y);
			// Row and column are clamped to the grid, so a point outside it takes the nearest edge
			// cell.
			return grid.values()[Math.max(0, Math.min(grid.rowCount() - 1, grid.cellRow))][Math.max(0, Math.min(grid.columnCount() - 1, grid.cellColumn))];
		}

		public double originX() { return AppContext.getInstance().getProjection().getOriginX(); }
		public double originY() { return AppContext.getInstance().getProjection().getOriginY(); }
		public double rotation() { return AppContext.getInstance().getProjection().getRotation(); }
		public boolean isRotated() { return rotation() != 0; }
		/**
		 * Both offsets are always 0.
		 */
		public double offsetX() { return 0; }
		public double offsetY() { return 0; }
	}
}
