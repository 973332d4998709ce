/**
 * Builds a weighted least-squares line through (x, y) samples. addSample adds each sample to
 * running sums, raising any weight below 0.001 to 0.001. solve computes det = sumX² − W·sumXX; if
 * its magnitude is under 0.0001, for example when all samples share one x, solved stays false and
 * the earlier perUnit and offset remain. Otherwise offset is the intercept and perUnit is 1000
 * divided by the slope. The sums are never reset.
 */
public class LinearFit {

	public double minX;
	public double minY;
	public double weightSum;
	public double sumX;
	public double sumXX;
	public double sumXY;
	public double sumY;
	public boolean solved;
	public double perUnit;
	public double offset;
	final LineDetector owner;
	
	public LinearFit(LineDetector owner) {
		this.owner = owner;
		this.minX = 0.0;
		this.minY = 0.0;
		this.weightSum = 0.0;
		this.sumX = 0.0;
		this.sumXX = 0.0;
		this.sumXY = 0.0;
		this.sumY = 0.0;
		this.solved = false;
		this.perUnit = 1000.0;
		this.offset = 0.0;
	}

	/**
	 * Update fit model with a new sample
	 * @param x sample x
	 * @param y sample y
	 * @param weight sample weight
	 */
	public void addSample(double x, double y, double weight) {
		final double clampedWeight = Math.max(weight, 0.001);
		weightSum += clampedWeight;
		sumX += clampedWeight*x;
		sumXX += clampedWeight*x*x;
		sumXY += clampedWeight*x*y;
		sumY += clampedWeight*y;
	}

	/**
	 * Update best fit line parameters
	 */
	public void solve() {
		try {
			solved = false;
			final double determinant = sumX*sumX-weightSum*sumXX;
			if(Math.abs(determinant)<0.0001)return;
			perUnit = 1000.0 / ((sumY*sumX-weightSum*sumXY)/determinant);
			offset = (sumX*sumXY-sumY*sumXX)/determinant;
			solved = true;

		} catch (Exception e) {
			ErrorLog.report(e);
			solved = false;
		}
	}
}
