// One analysed trace of an LWRS profile: its trace number and offset, its semblance at each trial velocity, and its pick
public class LwrsSample {
	public int position;
	public double offset;
	public double[] velocities = new double[0], semblance = new double[0];
	/**
	 * NaN means no pick; pick and clearPick keep pickCount at 1 or 0 to match it.
	 */
	public double pickVelocity = Double.NaN;
	protected int pickCount = 0;

	public LwrsSample(int position, double offset) {
		this.position = position;
		this.offset = offset;
	}

	public int getPickCount() {
		return pickCount;
	}

	public void pick(double velocity) {
		pickVelocity = velocity;
		pickCount = 1;
	}

	public void clearPick() {
		pickVelocity = Double.NaN;
		pickCount = 0;
	}

	// index of the highest semblance above 0, -1 when there is none
	public int indexOfMaximum() {
		int best = -1;
		for (int k = 0; k < semblance.length; k++)
			if (semblance[k] > 0 && (best < 0 || semblance[k] > semblance[best])) best = k;
		return best;
	}

	// index of the trial velocity nearest to a velocity
	public int indexOf(double velocity) {
		// Ties keep the lower index; an empty velocities array still gives 0.
		int best = 0;
		for (int k = 1; k < velocities.length; k++)
			if (Math.abs(velocities[k] - velocity) < Math.abs(velocities[best] - velocity)) best = k;
		return best;
	}
}
