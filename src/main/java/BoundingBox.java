/** An axis-parallel rectangle on the map (GridMapper's cell range): empty until it covers a point. */
public class BoundingBox
{
	/**
	 * The box starts inverted, with its minimum above its maximum, so it is empty until a union
	 * gives it real bounds.
	 */
	protected double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

	public BoundingBox() {}

	public BoundingBox(double minX, double minY, double maxX, double maxY)
	{
		this.minX = minX; this.minY = minY; this.maxX = maxX; this.maxY = maxY;
	}

	/**
	 * True while either minimum lies above its maximum, which includes the starting state.
	 */
	public boolean isEmpty() { return minX > maxX || minY > maxY; }

	/**
	 * When one side is empty, the other box itself is returned rather than a new one. For example,
	 * (0,0)-(1,1) united with (2,-1)-(3,0) gives (0,-1)-(3,1).
	 */
	public BoundingBox union(BoundingBox other)
	{
		if (other.isEmpty()) return this;
		if (isEmpty()) return other;
		return new BoundingBox(Math.min(minX, other.minX), Math.min(minY, other.minY), Math.max(maxX, other.maxX), Math.max(maxY, other.maxY));
	}

	/**
	 * An empty box passes every test here because of its inverted bounds, so any box contains it.
	 */
	public boolean contains(BoundingBox other)
	{
		return other.minX >= minX && other.maxX <= maxX && other.minY >= minY && other.maxY <= maxY;
	}

	public Point3D getMin() { return new Point3D(minX, minY); }
	public Point3D getMax() { return new Point3D(maxX, maxY); }
	public double getMinX() { return minX; }
	public double getMinY() { return minY; }
	/**
	 * Width and height come out negative for an empty box.
	 */
	public double getWidth() { return maxX - minX; }
	public double getHeight() { return maxY - minY; }
}
