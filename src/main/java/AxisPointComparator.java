import java.util.Comparator;

/** Orders points by one coordinate: 0 x, 1 y, else z (Point3D.comparatorByAxis). */
public class AxisPointComparator implements Comparator<Point3D>
{
	protected int axis;

	public AxisPointComparator(int axis)
	{
		this.axis = axis;
	}

	@Override
	public int compare(Point3D a, Point3D b)
	{
		// Double.compare orders NaN after all numbers and -0.0 before 0.0.
		return Double.compare(coordinate(a), coordinate(b));
	}

	protected double coordinate(Point3D p)
	{
		// Any axis other than 0 or 1 compares by z.
		return axis == 0 ? p.getX() : axis == 1 ? p.getY() : p.getZ();
	}
}
