/** A triangle of a triangulated point set (CellSpace), with its corners. */
public class Cell
{
	protected Point3D a, b, c;

	public Cell(Point3D a, Point3D b, Point3D c)
	{
		this.a = a; this.b = b; this.c = c;
	}

	public BoundingBox getBounds()
	{
		return new BoundingBox(Math.min(a.getX(), Math.min(b.getX(), c.getX())), Math.min(a.getY(), Math.min(b.getY(), c.getY())),
			Math.max(a.getX(), Math.max(b.getX(), c.getX())), Math.max(a.getY(), Math.max(b.getY(), c.getY())));
	}

	/** @return true when p lies inside the triangle or on its edges */
	public boolean contains(Point3D p)
	{
		double d1 = side(a, b, p), d2 = side(b, c, p), d3 = side(c, a, p);
		// Inside when the three signed areas never take both signs; zeros count as edge hits, so
		// either winding order works.
		return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
	}

	static double side(Point3D p, Point3D q, Point3D r)
	{
		// Twice the signed area of p, q, r, positive when r is left of p to q: (0,0),(1,0),(0,1)
		// gives 1.
		return (q.getX() - p.getX()) * (r.getY() - p.getY()) - (q.getY() - p.getY()) * (r.getX() - p.getX());
	}
}
