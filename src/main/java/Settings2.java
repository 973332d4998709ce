/*
 * Accumulates weighted values into a regular grid, turns them into per-cell means, fills empty
 * cells from filled neighbours and looks values up by position. As an IndexVisitor it paints the
 * cells and reports its extent and values, but only while active. A position maps to the cell
 * whose center is nearest, with rows along y and columns along x. Callers add points, call update,
 * then evaluate or paint; reset starts an empty grid of the same size.
 */
import java.awt.Graphics2D;

// Value grid over the map: rows along y, columns along x from an origin with a square cell step.
// Collects weighted points, fills empty cells, evaluates at a position; drawn as a map layer when active.
public class Settings2 implements IndexVisitor {
	public static boolean loopFlag = false;
	public static boolean stopLoops = false;
	public static boolean debugFlag = false;

	public boolean active = false;
	public int cellRow, cellColumn;
	protected double originX, originY, step;
	/**
	 * Before update, values holds weighted sums and weights holds summed weights; after it, values
	 * holds means and a weight above zero marks a filled cell, set to 1.
	 */
	protected float[][] values, weights;

	public Settings2(double originX, double originY, double step, int rows, int columns) {
		this.originX = originX;
		this.originY = originY;
		this.step = step;
		values = new float[rows][columns];
		weights = new float[rows][columns];
	}

	public int rowCount() { return values.length; }
	public int columnCount() { return values[0].length; }
	public float[][] values() { return values; }
	public int firstRow() { return 0; }
	public int lastRow() { return values.length - 1; }
	public int firstColumn() { return 0; }
	public int lastColumn() { return values[0].length - 1; }
	public double xAt(int row, int column) { return originX + column * step; }
	public double yAt(int row, int column) { return originY + row * step; }

	// sets cellRow and cellColumn to the cell nearest (x, y); they may lie outside the grid
	public void locate(double x, double y) {
		// Example: with origin 0 and step 10, x 14 gives column 1 and x 15 gives column round(1.5)
		// = 2.
		cellColumn = (int) Math.round((x - originX) / step);
		cellRow = (int) Math.round((y - originY) / step);
	}

	public void reset() {
		values = new float[values.length][values[0].length];
		weights = new float[values.length][values[0].length];
	}

	public void addPoint(double x, double y, float value, float weight) {
		locate(x, y);
		if (cellRow < 0 || cellRow >= rowCount() || cellColumn < 0 || cellColumn >= columnCount()) return;
		values[cellRow][cellColumn] += value * weight;
		weights[cellRow][cellColumn] += weight;
	}

	// turns the sums into means, then fills empty cells from their neighbours in the given number of passes
	public void update(int passes) {
		for (int r = 0; r < rowCount(); r++)
			for (int c = 0; c < columnCount(); c++)
				if (weights[r][c] > 0) {
					values[r][c] /= weights[r][c];
					weights[r][c] = 1;
				}
		for (int p = 0; p < passes; p++) {
			float[][] w = new float[rowCount()][];
			// Filling reads a snapshot of the weights, so a cell filled in this pass feeds no
			// neighbour until the next pass, and each pass grows the filled area by one ring; in a
			// row [4, empty, 8] the middle becomes (4 + 8) / 2 = 6.
			for (int r = 0; r < rowCount(); r++) w[r] = weights[r].clone();
			for (int r = 0; r < rowCount(); r++)
				for (int c = 0; c < columnCount(); c++) {
					if (w[r][c] > 0) continue;
					float sum = 0, n = 0;
					for (int dr = -1; dr <= 1; dr++)
						for (int dc = -1; dc <= 1; dc++) {
							int rr = r + dr, cc = c + dc;
							if (rr < 0 || cc < 0 || rr >= rowCount() || cc >= columnCount() || w[rr][cc] <= 0) continue;
							sum += values[rr][cc];
							n++;
						}
					if (n > 0) {
						values[r][c] = sum / n;
						weights[r][c] = 1;
					}
				}
		}
	}

	public float evaluate(double x, double y) {
		locate(x, y);
		// Positions beyond the grid take the nearest edge cell's value; a cell never filled
		// returns 0.
		int r = Math.max(0, Math.min(rowCount() - 1, cellRow));
		int c = Math.max(0, Math.min(columnCount() - 1, cellColumn));
		return values[r][c];
	}

	@Override
	public boolean isValidIndex(int index) {
		return false;
	}

	@Override
	public int getIndexOffset(int index) {
		return 0;
	}

	@Override
	public void applyToNode(PaintContext context, int index) {
		try {
			if (!active || context.pass != 0) return;
			ViewTransform t = context.transform;
			Graphics2D g = context.graphics;
			// Each square is one pixel wider and taller than the scaled step, so neighbouring
			// squares meet after truncation to whole pixels.
			int w = (int) Math.ceil(Math.abs(t.getScaleX() * step)) + 1, h = (int) Math.ceil(Math.abs(t.getScaleY() * step)) + 1;
			for (int r = 0; r < rowCount(); r++)
				for (int c = 0; c < columnCount(); c++) {
					g.setColor(context.state.colorFor(values[r][c]));
					int px = (int) (t.getScaleX() * (xAt(r, c) - 0.5 * step) + t.getOffsetX());
					// The corner used is the cell's least x and greatest y, which is its top-left
					// pixel when the y scale is negative.
					int py = (int) (t.getScaleY() * (yAt(r, c) + 0.5 * step) + t.getOffsetY());
					g.fillRect(px, py, w, h);
				}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
		if (!active) return;
		// The extent reaches half a cell beyond the outermost cell centers on each side.
		xs.add(originX - 0.5 * step);
		xs.add(xAt(0, lastColumn()) + 0.5 * step);
		ys.add(originY - 0.5 * step);
		ys.add(yAt(lastRow(), 0) + 0.5 * step);
	}

	@Override
	public void applyToItem(ArrayWriter items, int index) {
		if (!active) return;
		for (float[] row : values) for (float v : row) items.add(v);
	}
}
