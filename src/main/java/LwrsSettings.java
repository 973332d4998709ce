// The ranges of an LWRS semblance scan: the analysed offsets, the trial velocities, the time gate, the traces on
// each side of the analysed one and the semblance window. With useDefaultRanges the offsets and the gate are the whole profile.
public class LwrsSettings {
	public boolean useDefaultRanges = true;
	public double start = 0, end = 0;
	public double minVelocity = 1000, maxVelocity = 7000;
	public int stepCount = 50;
	public double gateStart = 100, gateEnd = 2000;
	public int halfWidth = 8;
	public double window = 25;

	public void setOffsetRange(double start, double end) {
		this.start = start;
		this.end = end;
	}

	public void setVelocityRange(double min, double max) {
		minVelocity = min;
		maxVelocity = max;
	}

	public void setStepCount(int count) {
		stepCount = count;
	}

	public void setGateRange(double min, double max) {
		gateStart = min;
		gateEnd = max;
	}

	public void setHalfWidth(double traces) {
		// Rounds half up: 2.5 gives 3, 2.4 gives 2.
		halfWidth = (int) Math.round(traces);
	}

	public void setWindow(double ms) {
		window = ms;
	}

	// a scan needs at least two trial velocities over a rising range
	public boolean isComputeEnabled() {
		return stepCount > 1 && maxVelocity > minVelocity;
	}

	// the trial velocities, evenly spaced from the lowest to the highest
	public double[] velocities() {
		// A negative stepCount gives an empty array; one step gives just minVelocity.
		double[] v = new double[Math.max(stepCount, 0)];
		// The divisor is at least 1. 1000 to 7000 in 50 steps are 6000/49 apart, about 122.45, and
		// the last is exactly 7000.
		for (int k = 0; k < v.length; k++) v[k] = minVelocity + k * (maxVelocity - minVelocity) / Math.max(stepCount - 1, 1);
		return v;
	}
}
