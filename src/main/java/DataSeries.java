/** The samples of one trace, with its sample interval and two header values. */
public class DataSeries
{
	protected float[] samples = new float[0];
	protected float sampleInterval = 0.0f;
	protected float firstHeaderValue = 0.0f;
	protected float secondHeaderValue = 0.0f;
	protected float startTime = 0.0f;
	protected float minimum = 0.0f;
	protected float maximum = 0.0f;

	/** Stores the first count values. */
	public void setSamples(float[] values, int count)
	{
		// copyOf pads with zeros when count exceeds values.length, and throws on a negative count.
		// Later changes to values do not reach the stored samples.
		samples = java.util.Arrays.copyOf(values, count);
	}

	/** Copies the samples into target (as many as fit). */
	public void getSamples(float[] target)
	{
		System.arraycopy(samples, 0, target, 0, Math.min(samples.length, target.length));
	}

	public int getSampleCount() { return samples.length; }

	public void setSampleInterval(float interval) { sampleInterval = interval; }
	public float getSampleInterval() { return sampleInterval; }

	public void setStartTime(float time) { startTime = time; }
	public float getStartTime() { return startTime; }

	/** @return the largest absolute sample value */
	public float getMaxAmplitude()
	{
		// Starting at zero makes an empty series report 0.
		float max = 0.0f;
		for (float v : samples) { max = Math.max(max, Math.abs(v)); }
		return max;
	}

	public void setFirstHeaderValue(float value) { firstHeaderValue = value; }
	public void setSecondHeaderValue(float value) { secondHeaderValue = value; }

	public void setMinimum(float value) { minimum = value; }
	public float getMinimum() { return minimum; }
	public void setMaximum(float value) { maximum = value; }
	public float getMaximum() { return maximum; }

	/** Writes the samples into target as int16 scaled so the largest amplitude is 30000 (as many as fit).
	 * @return the scale */
	public float fillSamples(short[] target)
	{
		// The 1e-20 floor avoids a division by zero on an all-zero trace, which then writes zeros.
		// Example: largest amplitude 2.5 gives scale 12000, so -2.5 becomes -30000. The cast
		// truncates toward zero.
		float scale = 30000.0f / Math.max(getMaxAmplitude(), 1.0e-20f);
		for (int i = 0; i < Math.min(samples.length, target.length); i++) { target[i] = (short) (scale * samples[i]); }
		return scale;
	}
}
