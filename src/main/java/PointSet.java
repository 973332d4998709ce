/** A set of tested points: one value per table row. */
public class PointSet
{
	/**
	 * Starts as an empty array rather than null, so length reads work.
	 */
	public double[] values = new double[0];
}
