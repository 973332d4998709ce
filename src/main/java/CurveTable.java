/**
 * Stores a curve as parallel xPoints and yPoints arrays sized to CurveSet.capacity, where
 * pointCount tells how many leading entries callers have filled, and maps x to y by linear
 * interpolation; a new table holds zero points.
 */
public class CurveTable {
	public double[] xPoints;
	public double[] yPoints;
	public double[] xScratch;
	public double[] yScratch;
	public int pointCount;
	public double limitX;
	public double limitY;

	final CurveSet owner;

	public CurveTable(CurveSet owner) {
		this.owner = owner;
		this.limitX = 1000.0;
		this.limitY = 1000.0;
		this.pointCount = 0;
		this.xScratch = new double[CurveSet.capacity];
		this.yScratch = new double[CurveSet.capacity];
		this.xPoints = new double[CurveSet.capacity];
		this.yPoints = new double[CurveSet.capacity];
	}

	// Linear interpolation between neighbouring points; -9999.0 when xValue lies outside the table.
	public double interpolate(double xValue) {
		boolean localFlag = Settings2.loopFlag;

		try {
			for (int i = 0; i < this.pointCount; i++) {
				try {
					// Each segment is half-open, so an x equal to an inner point is handled by the
					// segment that starts there.
					if ((xValue >= this.xPoints[i])
							&& (xValue < this.xPoints[i + 1])) {
						// For points (0,0) and (10,20), x=5 gives 5/10*20+0 = 10.
						return (xValue - this.xPoints[i])
								/ (this.xPoints[i + 1] - this.xPoints[i])
								* (this.yPoints[i + 1] - this.yPoints[i])
								+ this.yPoints[i];
					}
				} catch (Exception e) {
					throw e;
				}

				if (localFlag) {
					break;
				}
			}

			return -9999.0;
		} catch (Exception e) {
			e.printStackTrace();
			return -9999.0;
		}
	}
}
