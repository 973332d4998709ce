import java.util.Arrays;

/** A growing list of row numbers, set by position (NearestPointFinder hands it to DataTable.select). */
public class SampleBuffer
{
	protected long[] values = new long[16];

	public void set(int index, long value)
	{
		// Grows to at least index + 1, else doubles; e.g. length 16, index 40 gives 41.
		if (index >= values.length) values = Arrays.copyOf(values, Math.max(index + 1, 2 * values.length));
		values[index] = value;
	}

	public long get(int index)
	{
		return values[index];
	}
}
