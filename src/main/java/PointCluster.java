/**
 * Circle with a center and radius that absorbs nearby samples through a running mean, and projects
 * its center onto a line, keeping the foot point and its distance.
 */
public class PointCluster {
	public double centerX;
	public double centerY;
	public double radius;
	public double sampleCount;
	public double projection;
	public double projX;
	public double projY;
	public double projDist;

	public static int counter = 0;
	
	public PointCluster(double cx, double cy, double r) {
		centerX = cx;
		centerY = cy;
		radius = r;
		// Counts the constructing circle as the first sample, so the first addSample weights old
		// and new values equally.
		sampleCount = 1;
	}

	@Override
	public PointCluster clone() {
		// Copies only center and radius, so sampleCount restarts at 1 and the projection results
		// are zero.
		return new PointCluster(centerX, centerY, radius);
	}

	public boolean isWithin(double x, double y, double r) {
		double dx = x - centerX;
		double dy = y - centerY;
		double dist = Math.sqrt(1e-80 + dx * dx + dy * dy);
		return dist < r;
	}

	// running mean of center and radius over all samples added so far
	public void addSample(double x, double y, double r) {
		// With sampleCount 1, centerX 0 and x 4, centerX becomes 2 and sampleCount becomes 2.
		centerX = (sampleCount * centerX + x) / (sampleCount + 1);
		centerY = (sampleCount * centerY + y) / (sampleCount + 1);
		radius = (sampleCount * radius + r) / (sampleCount + 1);
		sampleCount++;
	}

	// projects the center onto the line through (ix, iy) with the given direction
	public void project(double ix, double iy, double directionX, double directionY)
			throws Exception {
		try {
			projection = (centerX - ix) * directionX + (centerY - iy)
					* directionY;
			projX = ix + directionX * projection;
			projY = iy + directionY * projection;
			double dx = projX - centerX;
			double dy = projY - centerY;
			projDist = Math.sqrt(1e-60 + dx * dx + dy * dy);
		} catch (Exception err) {
			ErrorLog.report(err);
			throw err;
		}
	}
}
