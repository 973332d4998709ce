import java.io.File;

// Eikonal 3-D velocity model over the survey: nodes on a grid turned by an angle over the stations of the
// project's station table (X, Y, Elevation), from a depth below the lowest station up to the highest (z up).
// Holds the velocity, its slowness (1e3 / v), the starting velocity and the ray coverage as volumes [x][y][z],
// and the surface, water bottom and base as membranes [x][y]; shows them as map grids.
public class EikonalModel {
	public static boolean loopGuard = false;

	protected double angle, spacing, step, waterVelocity;
	protected boolean allowWater;
	protected int nx, ny, nz;
	protected double originU, originV, originZ;
	protected double topVelocity = 3000, baseVelocity = 6000;
	protected int pickCount = 0;
	protected float[][][] velocity, slowness, initial, coverage;
	protected float[][] surface, waterBottom, base;

	// line and trace numbers of the node setPosition went to
	public int currentLine, currentTrace, currentDepth;

	// with build set the volumes are made, else only the node counts and the surface (for an estimate)
	public EikonalModel(double angle, double spacing, double depth, double step, boolean build, boolean allowWater, double waterVelocity) throws Exception {
		this.angle = angle;
		this.spacing = spacing;
		this.step = step;
		this.allowWater = allowWater;
		this.waterVelocity = waterVelocity;
		DataTable3 stations = AppContext.getInstance().getStationTable();
		int xc = stations.getColumnIndex("X"), yc = stations.getColumnIndex("Y"), zc = stations.getColumnIndex("Elevation");
		double minU = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, minV = Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
		double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
		// A missing X or Y column counts as no stations; the extents are then zeroed below, giving
		// a 2×2 grid.
		int n = xc < 0 || yc < 0 ? 0 : stations.getRowCount();
		for (int r = 0; r < n; r++) {
			double u = toU(stations.getDouble(r, xc), stations.getDouble(r, yc)), v = toV(stations.getDouble(r, xc), stations.getDouble(r, yc));
			double z = zc < 0 ? 0 : stations.getDouble(r, zc);
			minU = Math.min(minU, u);
			maxU = Math.max(maxU, u);
			minV = Math.min(minV, v);
			maxV = Math.max(maxV, v);
			low = Math.min(low, z);
			// With water allowed, the top reaches at least elevation 0 even when every station
			// lies below it.
			high = Math.max(high, allowWater ? Math.max(z, 0) : z);
		}
		if (n == 0) minU = maxU = minV = maxV = low = high = 0;
		originU = minU;
		originV = minV;
		originZ = low - depth;
		// Example: extent 950, spacing 100 gives 2 + 9 = 11 nodes spanning 1000, so the farthest
		// station lies inside.
		nx = 2 + (int) ((maxU - minU) / spacing);
		ny = 2 + (int) ((maxV - minV) / spacing);
		nz = 2 + (int) ((high - originZ) / step);
		Settings2 grid = new Settings2(minU, minV, spacing, ny, nx);
		for (int r = 0; r < n; r++)
			grid.addPoint(toU(stations.getDouble(r, xc), stations.getDouble(r, yc)), toV(stations.getDouble(r, xc), stations.getDouble(r, yc)),
					zc < 0 ? 0f : stations.getFloat(r, zc), 1);
		grid.update(nx + ny);
		surface = new float[nx][ny];
		waterBottom = new float[nx][ny];
		base = new float[nx][ny];
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++) {
				// Grid values are indexed [row y][column x] and transposed here into [x][y].
				waterBottom[i][j] = grid.values()[j][i];
				// With water allowed, the surface sits at 0 wherever the interpolated elevation is
				// below 0.
				surface[i][j] = allowWater ? Math.max(waterBottom[i][j], 0) : waterBottom[i][j];
				base[i][j] = (float) originZ;
			}
		// Without build the four volumes stay null, so build() and every velocity map need a model
		// made with build true.
		if (build) {
			velocity = new float[nx][ny][nz];
			slowness = new float[nx][ny][nz];
			initial = new float[nx][ny][nz];
			coverage = new float[nx][ny][nz];
		}
	}

	/**
	 * Rotates map coordinates into grid axes by angle in radians; getOriginX/Y and x()/y() apply
	 * the inverse.
	 */
	protected double toU(double x, double y) {
		return x * Math.cos(angle) + y * Math.sin(angle);
	}

	protected double toV(double x, double y) {
		return -x * Math.sin(angle) + y * Math.cos(angle);
	}

	public int getNx() { return nx; }
	public int getNy() { return ny; }
	public int getNz() { return nz; }
	public double getAngle() { return angle; }
	public double getNodeSpacingXY() { return spacing; }
	public double getDepthStep() { return step; }
	public double getDepthOrigin() { return originZ; }
	public double getOriginX() { return originU * Math.cos(angle) - originV * Math.sin(angle); }
	public double getOriginY() { return originU * Math.sin(angle) + originV * Math.cos(angle); }

	public float[][][] getVelocity() { return velocity; }
	public float[][][] getSlowness() { return slowness; }
	public float[][][] getInitialVelocity() { return initial; }
	public float[][][] getCoverage() { return coverage; }
	public float[][] getSurface() { return surface; }
	public float[][] getWaterBottom() { return waterBottom; }
	public float[][] getBase() { return base; }

	// velocity at the surface and at the base of the model, growing linearly with depth below the surface
	public void setLinearVelocity(double top, double bottom) {
		topVelocity = top;
		baseVelocity = bottom;
	}

	// how many picks a station the starting velocities come from
	public void setPickCount(int count) {
		pickCount = count;
	}

	public void setPosition(int line, int trace, int depth) {
		// Line and trace are stored one-based; depth is kept as given.
		currentLine = line + 1;
		currentTrace = trace + 1;
		currentDepth = depth;
	}

	protected String getFolder() {
		return AppContext.getInstance().getEikonalModelFolder();
	}

	// fills the starting velocities (water above a sea floor, the linear law below the surface) and writes the
	// model into a folder of that name in the models' folder
	public void build(String name) throws Exception {
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++)
				for (int k = 0; k < nz; k++) {
					double z = originZ + k * step, below = Math.max(0, Math.min(waterBottom[i][j], surface[i][j]) - z);
					// Velocity grows linearly over the span from the top down to originZ; the span
					// is floored at step to avoid division by zero. Example: 3000 to 6000, top
					// 100, originZ −900, z −400 gives 4500.
					double v = topVelocity + (baseVelocity - topVelocity) * below / Math.max(step, Math.min(waterBottom[i][j], surface[i][j]) - originZ);
					// Nodes between the water bottom and the surface take waterVelocity instead.
					if (allowWater && z > waterBottom[i][j] && z <= surface[i][j]) v = waterVelocity;
					velocity[i][j][k] = initial[i][j][k] = (float) v;
					// Example: v 2000 gives slowness 0.5.
					slowness[i][j][k] = (float) (1e3 / v);
				}
		// name is appended to the folder string with no separator added.
		File folder = new File(getFolder() + name);
		folder.mkdirs();
		ModelWriter.save(this, new File(folder, "model.grid").getPath());
	}

	// map grid of values [x][y] at the nodes
	protected Settings2 map(float[][] values) {
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
		int rows = 1, columns = 1;
		// Stepping by nx−1 and ny−1 visits only the four corners; with a positive spacing both
		// counts are at least 2, so the step is never 0.
		for (int i = 0; i < nx; i += nx - 1)
			for (int j = 0; j < ny; j += ny - 1) {
				minX = Math.min(minX, x(i, j));
				minY = Math.min(minY, y(i, j));
			}
		for (int i = 0; i < nx; i += nx - 1)
			for (int j = 0; j < ny; j += ny - 1) {
				// Rows and columns cover the corners' bounding box on the unrotated map.
				columns = Math.max(columns, 1 + (int) Math.round((x(i, j) - minX) / spacing));
				rows = Math.max(rows, 1 + (int) Math.round((y(i, j) - minY) / spacing));
			}
		Settings2 grid = new Settings2(minX, minY, spacing, rows, columns);
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++)
				grid.addPoint(x(i, j), y(i, j), values[i][j], 1);
		grid.update(1);
		grid.active = true;
		return grid;
	}

	protected double x(int i, int j) {
		return (originU + i * spacing) * Math.cos(angle) - (originV + j * spacing) * Math.sin(angle);
	}

	protected double y(int i, int j) {
		return (originU + i * spacing) * Math.sin(angle) + (originV + j * spacing) * Math.cos(angle);
	}

	// the model's outline on the map: its surface
	public Settings2 getLayer() {
		return getModelMap();
	}

	public Settings2 getModelMap() {
		return map(surface);
	}

	public Settings2 getDepthMap(int k) {
		return map(slice(velocity, k, false));
	}

	public Settings2 getDepthChangeMap(int k) {
		return map(slice(velocity, k, true));
	}

	protected float[][] slice(float[][][] volume, int k, boolean change) {
		float[][] out = new float[nx][ny];
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++)
				out[i][j] = volume[i][j][k] - (change ? initial[i][j][k] : 0);
		return out;
	}

	// elevation where the velocity first reaches the value going down from the surface
	public Settings2 getValueMap(float value) {
		return map(level(velocity, value, null));
	}

	// how far that elevation moved from where the starting velocities reach the value
	public Settings2 getValueChangeMap(float value) {
		return map(level(velocity, value, level(initial, value, null)));
	}

	protected float[][] level(float[][][] volume, float value, float[][] from) {
		float[][] out = new float[nx][ny];
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++) {
				// Starts at the node at or below the surface, capped at nz−1, and walks down; if
				// the value is never reached, k ends at 0 and the result is originZ.
				int k = Math.min(nz - 1, (int) ((surface[i][j] - originZ) / step));
				while (k > 0 && volume[i][j][k] < value) k--;
				// With from set, the result is the elevation difference from the starting model.
				out[i][j] = (float) (originZ + k * step) - (from == null ? 0 : from[i][j]);
			}
		return out;
	}

	public Settings2 getMinimumMap() {
		return map(extreme(-1));
	}

	public Settings2 getMaximumMap() {
		return map(extreme(1));
	}

	// the largest (sign 1) or smallest (-1) velocity below the surface of each node column
	protected float[][] extreme(int sign) {
		float[][] out = new float[nx][ny];
		for (int i = 0; i < nx; i++)
			for (int j = 0; j < ny; j++) {
				out[i][j] = velocity[i][j][0];
				// Scans from the bottom node k=0 up through the nodes at or below the surface.
				for (int k = 0; k < nz && originZ + k * step <= surface[i][j]; k++)
					if (sign * (velocity[i][j][k] - out[i][j]) > 0) out[i][j] = velocity[i][j][k];
			}
		return out;
	}
}
