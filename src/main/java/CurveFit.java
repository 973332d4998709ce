import Jama.Matrix;

/**
 * Linear trend surface z = a + b*x + c*y fitted to scatter points by least squares, gridded and
 * painted like the kriging grid it extends.
 */
public class CurveFit extends KrigingModel {

	/** When set, solve() lays the grid around the points; else it keeps the grid it was made with */
	public boolean autoScale = false;
	/**
	 * Holds a, b and c in that order. They stay zero until a fit, so interpolate returns 0 until
	 * then.
	 */
	protected double[] coefficients = new double[3];

	public CurveFit() {
	}

	/** A grid of columns by rows cells of the given size from the origin */
	public CurveFit(double originX, double originY, double cellSize, int columns, int rows) {
		this.originX = originX;
		this.originY = originY;
		this.cellSize = cellSize;
		this.grid = new double[columns][rows];
	}

	public void setPoints(double[] x, double[] y, double[] z) {
		setSamples(x, y, z);
	}

	/** Fits the surface to the points (when fit is set) and fills the grid with it */
	public void solve(double margin, double cellSize, boolean fit) {
		try {
			if (fit) {
				// Each row is [1, x, y]. Jama's solve returns least squares for more rows than
				// columns. A rank-deficient set throws, which is logged and leaves the previous
				// coefficients.
				Matrix a = new Matrix(sampleX.length, 3);
				Matrix b = new Matrix(sampleX.length, 1);
				for (int i = 0; i < sampleX.length; i++) {
					a.set(i, 0, 1);
					a.set(i, 1, sampleX[i]);
					a.set(i, 2, sampleY[i]);
					b.set(i, 0, sampleZ[i]);
				}
				coefficients = a.solve(b).getColumnPackedCopy();
			}
			if (autoScale || grid == null) {
				computeGrid(margin, cellSize);
			} else {
				// Keeps the existing size and cell, ignoring both arguments. Eleven columns of 10
				// from 0 end at 100.
				buildGrid(originX, originY, originX + (grid.length - 1) * this.cellSize,
						originY + (grid[0].length - 1) * this.cellSize, this.cellSize);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public double interpolate(double x, double y) {
		return coefficients[0] + coefficients[1] * x + coefficients[2] * y;
	}

	public float evaluate(double x, double y) {
		return (float) interpolate(x, y);
	}
}
