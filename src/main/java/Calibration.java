// Corrections a PolylineTool adds to the y values of the points it commits
public class Calibration {
	public static class Curve {
		public double coeffA, coeffB;
	}

	public boolean useRate = false;
	public double rate = 1000.0;
	public boolean useCurve = false;
	public Curve curve = new Curve();

	// a + b * x, or the square root of it when root is set
	public double evaluate(double a, double b, double x, boolean root) {
		double v = a + b * x;
		// Negative sums are clamped to zero before the root, so root mode never returns NaN.
		return root ? Math.sqrt(Math.max(0.0, v)) : v;
	}
}
