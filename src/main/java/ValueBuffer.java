/** A fixed-size buffer of values. */
public class ValueBuffer
{
	protected double[] values;

	/**
	 * All values start at zero. A negative size throws NegativeArraySizeException.
	 */
	public ValueBuffer(int size) { values = new double[size]; }
}
