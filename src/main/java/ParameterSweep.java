import java.util.Arrays;

// The velocity sweep of BatchAnalysisTask: pass p tries the velocity v = first + p (last - first) / (count - 1) (m/s)
// on the samples of the traces the task's module chain hands it. add() takes a pass's traces: one whose offset o has
// |o| in minOffset..maxOffset (m) stacks, in the grid cell of its position (X, Y), its window of `window` ms that
// starts shift ms after its arrival at velocity v (1000 |o| / v ms): the window's sample k is the trace's sample k
// after the one nearest that start (0 past its end); with channel 0 their absolute values, else the samples as they
// are. finishPass() gives each cell its semblance (the stack's energy over the count of its traces times their
// energy); a cell of at least `minimum` traces takes the velocity of its best semblance so far. After the last pass a
// cell whose best semblance is less than ratio times its mean over the passes goes back to its start value: the
// model's value (key 0) when there is a model, else velocity.
public class ParameterSweep {
	protected Settings2 grid;
	protected float shift, ratio, minOffset, maxOffset, minimum;
	protected int window, channel;
	protected double first, last;
	protected int count, pass = 0;
	// per cell: the pass's stack (a value a window sample), its traces' energy and count, the best semblance and the
	// sum of the semblances so far, the start value
	protected double[][][] stacks;
	protected double[][] energy, best, total;
	protected int[][] traces;
	protected float[][] start;

	public ParameterSweep(PointInterpolator model, double velocity, Settings2 grid, float shift, float ratio, int window, float minOffset,
			float maxOffset, double first, double last, int count, int channel, float minimum) throws Exception {
		this.grid = grid;
		this.shift = shift;
		this.ratio = ratio;
		this.window = window;
		this.minOffset = minOffset;
		this.maxOffset = maxOffset;
		this.first = first;
		this.last = last;
		this.count = count;
		this.channel = channel;
		this.minimum = minimum;
		int rows = grid.rowCount(), columns = grid.columnCount();
		stacks = new double[rows][columns][];
		energy = new double[rows][columns];
		best = new double[rows][columns];
		total = new double[rows][columns];
		traces = new int[rows][columns];
		start = new float[rows][columns];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < columns; c++)
				start[r][c] = grid.values()[r][c] = model == null ? (float) velocity : (float) model.evaluate(grid.xAt(r, c), grid.yAt(r, c), 0);
	}

	public boolean hasNext() {
		return pass < count;
	}

	public int getCount() {
		return count;
	}

	protected double velocity() {
		// A single pass uses first. Example: first 1000, last 3000, count 5 makes pass 2 try 2000
		// m/s.
		return count > 1 ? first + pass * (last - first) / (count - 1) : first;
	}

	public void add(DataTable2 data) throws Exception {
		int x = data.columnIndex("X"), y = data.columnIndex("Y"), offset = data.columnIndex("offset");
		for (int i = 0; i < data.getRowCount(); i++) {
			double o = Math.abs(data.getDouble(i, offset));
			DataSeries series = data.getRecord(i).getSeries();
			float dt = series.getSampleInterval();
			grid.locate(data.getDouble(i, x), data.getDouble(i, y));
			int r = grid.cellRow, c = grid.cellColumn;
			// Skip a trace with a non-positive sample interval, an offset out of range, or a
			// position off the grid.
			if (dt <= 0 || o < minOffset || o > maxOffset || r < 0 || c < 0 || r >= grid.rowCount() || c >= grid.columnCount()) continue;
			// The length comes from the first stacked trace's interval and is kept for every later
			// pass. Example: window 100 ms at dt 4 ms gives 25 samples.
			if (stacks[r][c] == null) stacks[r][c] = new double[(int) (window / dt)];
			float[] samples = new float[series.getSampleCount()];
			series.getSamples(samples);
			// Example: shift 0, o 500 m, v 2000 m/s gives an arrival of 250 ms. With start time 0
			// and dt 4, 62.5 rounds to sample 63.
			int from = (int) Math.round((shift + 1000 * o / velocity() - series.getStartTime()) / dt);
			for (int k = 0; k < stacks[r][c].length; k++) {
				int j = from + k;
				double a = j < 0 || j >= samples.length ? 0 : channel == 0 ? Math.abs(samples[j]) : samples[j];
				stacks[r][c][k] += a;
				energy[r][c] += a * a;
			}
			traces[r][c]++;
		}
	}

	public void finishPass() {
		for (int r = 0; r < grid.rowCount(); r++)
			for (int c = 0; c < grid.columnCount(); c++) {
				double power = 0;
				for (int k = 0; stacks[r][c] != null && k < stacks[r][c].length; k++) power += stacks[r][c][k] * stacks[r][c][k];
				// An empty cell gets a semblance of 0.
				double semblance = energy[r][c] > 0 ? power / (traces[r][c] * energy[r][c]) : 0;
				total[r][c] += semblance;
				// Only cells holding at least minimum traces may take a new velocity, but every
				// cell's semblance still counts toward total.
				if (traces[r][c] >= minimum && semblance > best[r][c]) {
					best[r][c] = semblance;
					grid.values()[r][c] = (float) velocity();
				}
				// total / count is the mean semblance over all passes.
				if (pass == count - 1 && best[r][c] < ratio * total[r][c] / count) grid.values()[r][c] = start[r][c];
				// Clear the per-pass sums. best and total carry over to later passes.
				if (stacks[r][c] != null) Arrays.fill(stacks[r][c], 0);
				energy[r][c] = traces[r][c] = 0;
			}
		pass++;
	}
}
