// Collects values (a layer's x, y or data values) and keeps their extent
public class ArrayWriter {
	protected int count = 0;
	/**
	 * Start inverted so the first value sets both. An empty writer keeps these extremes.
	 */
	protected double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;

	public void reset() {
		count = 0;
		sumI = sumII = sumV = sumIV = 0;
		min = Double.MAX_VALUE;
		max = -Double.MAX_VALUE;
	}

	public void add(double value) {
		// NaN and infinities are skipped: they change neither count, the sums nor the extent.
		if (Double.isNaN(value) || Double.isInfinite(value)) return;
		// Least-squares sums over the index 0..count-1, using the index before it is incremented.
		sumI += count;
		sumII += (double) count * count;
		sumV += value;
		sumIV += count * value;
		count++;
		min = Math.min(min, value);
		max = Math.max(max, value);
	}

	public void add(double[] values) {
		if (values == null) return;
		for (double v : values) add(v);
	}

	public void add(float[] values) {
		if (values == null) return;
		for (float v : values) add(v);
	}

	/**
	 * Merges only the extent. The fit sums take just the two points min and max, then count grows
	 * by the rest of other's count.
	 */
	public void append(ArrayWriter other) {
		if (other == null || other.count == 0) return;
		add(other.min);
		add(other.max);
		count += other.count - 2;
	}

	// widens the range by the given percent of its span on each side
	public void pad(double percent) {
		if (count == 0) return;
		double d = (max - min) * percent / 100.0;
		// A zero span pads by percent of |max|, at least 1. Example: all values 5 with 10% gives d
		// = max(1, 0.5) = 1, range 4..6.
		if (d == 0) d = Math.max(1.0, Math.abs(max) * percent / 100.0);
		min -= d;
		max += d;
	}

	public int getCount() { return count; }
	public double getMin() { return min; }
	public double getMax() { return max; }

	// the straight line through the added values in the order they came (TravelTimeModel: a layer's trend along the
	// stations): value = intercept + gradient * index
	protected double sumI, sumII, sumV, sumIV;

	public boolean hasValues() { return count > 0; }

	public double getGradient() {
		// d is 0 for fewer than two values, giving gradient 0. Example: values 1, 3, 5 give d = 15
		// - 9 = 6, gradient (39 - 27) / 6 = 2, intercept 1.
		double d = count * sumII - sumI * sumI;
		return d == 0 ? 0 : (count * sumIV - sumI * sumV) / d;
	}

	public double getIntercept() { return count == 0 ? 0 : (sumV - getGradient() * sumI) / count; }

	// a corner of a plot's extent (Canvas.lowerCorner/upperCorner): its x, y and the level (z) it lies at
	protected double x, y, level;

	public void setLevel(double level) { this.level = level; }

	public double getX() { return x; }

	public double getY() { return y; }
}
