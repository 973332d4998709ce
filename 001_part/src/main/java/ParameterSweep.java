// The velocity sweep of BatchAnalysisTask: pass p tries the velocity first + p (last - first) / (count - 1) (m/s).
// add() takes the processed traces of a pass: those with a pick ("Pick time", ms) and an offset in minOffset..maxOffset
// (m) go to the grid cell of their position (x, y); finishPass() gives each cell with at least minimum picks the
// velocity whose line t = t0 + 1000 offset / v fits its picks best (least spread of t - 1000 offset / v) so far.
// Cells start at the model's value (key 0) when there is a model, else at velocity. shift, ratio, window and channel
// come as the task passes them; the fit does not use them.
public class ParameterSweep {
	protected Settings2 grid;
	protected float minOffset, maxOffset, minimum;
	protected double first, last;
	protected int count, pass = 0;
	// per cell: the pass's sums of the reduced times and their squares, the pick counts, the best spread so far
	protected double[][] sums, squares, best;
	protected int[][] picks;

	public ParameterSweep(PointInterpolator model, double velocity, Settings2 grid, float shift, float ratio, int window, float minOffset,
			float maxOffset, double first, double last, int count, int channel, float minimum) throws Exception {
		this.grid = grid;
		this.minOffset = minOffset;
		this.maxOffset = maxOffset;
		this.first = first;
		this.last = last;
		this.count = count;
		this.minimum = minimum;
		int rows = grid.rowCount(), columns = grid.columnCount();
		sums = new double[rows][columns];
		squares = new double[rows][columns];
		best = new double[rows][columns];
		picks = new int[rows][columns];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++) {
				grid.values()[r][c] = model == null ? (float) velocity : (float) model.evaluate(grid.xAt(r, c), grid.yAt(r, c), 0);
				best[r][c] = Double.MAX_VALUE;
			}
	}

	public boolean hasNext() {
		return pass < count;
	}

	public int getCount() {
		return count;
	}

	protected double velocity() {
		return count > 1 ? first + pass * (last - first) / (count - 1) : first;
	}

	public void add(DataTable2 traces) throws Exception {
		int x = traces.columnIndex("X"), y = traces.columnIndex("Y"), offset = traces.columnIndex("offset"), pick = traces.columnIndex("Pick time");
		for (int i = 0; i < traces.getRowCount(); i++) {
			double o = Math.abs(traces.getDouble(i, offset)), t = traces.getDouble(i, pick);
			grid.locate(traces.getDouble(i, x), traces.getDouble(i, y));
			int r = grid.cellRow, c = grid.cellColumn;
			if (t <= 0 || o < minOffset || o > maxOffset || r < 0 || c < 0 || r >= grid.rowCount() || c >= grid.columnCount()) continue;
			double reduced = t - 1000 * o / velocity();
			sums[r][c] += reduced;
			squares[r][c] += reduced * reduced;
			picks[r][c]++;
		}
	}

	public void finishPass() {
		for (int r = 0; r < grid.rowCount(); r++)
			for (int c = 0; c < grid.columnCount(); c++) {
				int n = picks[r][c];
				double spread = n > 0 ? squares[r][c] / n - (sums[r][c] / n) * (sums[r][c] / n) : 0;
				if (n >= minimum && spread < best[r][c]) {
					best[r][c] = spread;
					grid.values()[r][c] = (float) velocity();
				}
				sums[r][c] = squares[r][c] = picks[r][c] = 0;
			}
		pass++;
	}
}
