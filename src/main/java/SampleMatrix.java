/** Values on a grid of line points (rows) by axis samples (columns), with the axis start and step. */
public class SampleMatrix
{
	protected float[][] values;
	protected double start = 0, step = 1;

	public SampleMatrix(int rows, int columns)
	{
		// Row and column counts are fixed here.
		values = new float[rows][columns];
	}

	public void set(int row, int column, float value)
	{
		values[row][column] = value;
	}

	/**
	 * Column j lies at start + j * step; the defaults make it j.
	 */
	public void setAxis(double start, double step)
	{
		this.start = start;
		this.step = step;
	}
}
