/**
 * Builds a polar grid of LinearFit cells, with angle bins over a half turn (0 to π) and radius
 * bins out to maxRadius, and spreads each weighted sample over nearby cells. The constructor sets
 * the bin sizes and stores each cell's bin center. accumulate then weights every sample by how
 * close it is to each center in radius and in angle.
 */
public class ImageGrid {
	final LineDetector owner;
	
	public double originX;
	public double originY;
	public int angleCount;
	public int radialCount;
	public double angleStep;
	public double maxRadius;
	public double radialStep;
	public LinearFit cells[][];

	public ImageGrid(LineDetector detector, double rangeMeters, double stepMeters, int angularDivisions) {
		owner = detector;

		try {		
			// At least 10 angle bins over π; 36 divisions gives a step of π/36, or 5 degrees.
			this.angleCount = Math.max(angularDivisions, 10);
			this.angleStep = Math.PI / this.angleCount;

			// Limit the number of radial bins to 50
			this.radialStep = Math.max(stepMeters, 10);
			// maxRadius is at least 10 steps, so there are at least 10 radial bins. For example, a
			// range of 2000 with a step of 10 gives 200 bins; that is capped to 50 and the step
			// grows to 40.
			this.maxRadius = Math.max(rangeMeters, 10 * this.radialStep);
			this.radialCount = (int) (this.maxRadius / this.radialStep);
			if (this.radialCount > 50) {
				this.radialCount = 50;
				this.radialStep = (this.maxRadius / this.radialCount);
			}

			this.cells = new LinearFit[this.angleCount][this.radialCount];	
			for (int nT = 0; nT < this.angleCount; nT++) {
				for (int nR = 0; nR < this.radialCount; nR++) {
					this.cells[nT][nR] = new LinearFit(owner);
					// Each cell stores its bin center, the angle in minY and the radius in minX,
					// and accumulate measures distances from these.
					this.cells[nT][nR].minY = 0.5 * this.angleStep   + nT * this.angleStep;
					this.cells[nT][nR].minX = 0.5 * this.radialStep  + nR * this.radialStep;
				}
			}

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void accumulate(double distance, double angle, double data, double weight) {
		try {		
			double radius = Math.max(distance, 0.001);
			int nR0 = (int) (radius / this.radialStep);
			// The window is five radial bins centered on nR0, clipped to the grid; once nR0 is at
			// least radialCount+2, nR1 exceeds nR2 and the sample adds nothing.
			int nR1 = Math.max(0,               nR0 - 2);
			int nR2 = Math.min(this.radialCount - 1, nR0 + 2);

			while (angle < 0)             	angle += Math.PI;
			while (angle > Math.PI)       	angle -= Math.PI;
			// After folding, an angle of exactly π gives nT0 == angleCount, which the wrap below
			// maps back into range.
			int nT0 = (int) (angle / this.angleStep);
			int nT1 = nT0 - 1;
			int nT2 = nT0 + 1;

			for (int nT = nT1; nT <= nT2; nT++) {
				int iT = nT;
				// Angle bins wrap around, so the bin before 0 is the last bin; this matches
				// directions that are π apart.
				if (iT < 0)            iT += this.angleCount;
				if (iT >= this.angleCount)  iT -= this.angleCount;
				
				for (int nR = nR1; nR <= nR2; nR++) {
					LinearFit lf = this.cells[iT][nR];
					// The weight is 1 at the cell center and falls to (1/2)² = 0.25 one step away.
					double rWeight = this.radialStep / (this.radialStep + Math.abs(radius - lf.minX));
					rWeight *= rWeight;

					// cos² of the angle difference; across the wrap the difference is near π, so
					// the weight stays near 1.
					double yWeight = Math.cos(angle - lf.minY);
					yWeight *= yWeight;

					lf.addSample(radius, data, weight * yWeight * rWeight);
				}
			}
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
