public class ImageGrid {
	final LineDetector owner;
	
	public double originX;
	public double originY;
	public int binCount;
	public int radialCount;
	public double angleStep;
	public double rangeX;
	public double radialStep;
	public LinearFit cells[][];

	public ImageGrid(LineDetector detector, double rangeMeters, double stepMeters, int angularDivisions) {
		owner = detector;

		try {		
			this.binCount = Math.max(angularDivisions, 10);
			this.angleStep = Math.PI / this.binCount;

			// Limit the number of radial bins to 50
			this.radialStep = Math.max(stepMeters, 10);
			this.rangeX = Math.max(rangeMeters, 10 * this.radialStep);
			this.radialCount = (int) (this.rangeX / this.radialStep);
			if (this.radialCount > 50) {
				this.radialCount = 50;
				this.radialStep = (this.rangeX / this.radialCount);
			}

			this.cells = new LinearFit[this.binCount][this.radialCount];	
			for (int nT = 0; nT < this.binCount; nT++) {
				for (int nR = 0; nR < this.radialCount; nR++) {
					this.cells[nT][nR] = new LinearFit(owner);
					this.cells[nT][nR].minY = 0.5 * this.angleStep   + nT * this.angleStep;
					this.cells[nT][nR].minX = 0.5 * this.radialStep  + nR * this.radialStep;
				}
			}

		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void accumulate(double x, double y, double data, double weight) {
		try {		
			double radius = Math.max(x, 0.001);
			int nR0 = (int) (radius / this.radialStep);
			int nR1 = Math.max(0,               nR0 - 2);
			int nR2 = Math.min(this.radialCount - 1, nR0 + 2);

			while (y < 0)             	y += Math.PI;
			while (y > Math.PI)       	y -= Math.PI;
			int nT0 = (int) (y / this.angleStep);
			int nT1 = nT0 - 1;
			int nT2 = nT0 + 1;

			for (int nT = nT1; nT <= nT2; nT++) {
				int iT = nT;
				if (iT < 0)            iT += this.binCount;
				if (iT >= this.binCount)  iT -= this.binCount;
				
				for (int nR = nR1; nR <= nR2; nR++) {
					LinearFit lf = this.cells[iT][nR];
					double rWeight = this.radialStep / (this.radialStep + Math.abs(radius - lf.minX));
					rWeight *= rWeight;

					double yWeight = Math.cos(y - lf.minY);
					yWeight *= yWeight;

					lf.addSample(radius, data, weight * yWeight * rWeight);
				}
			}
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
