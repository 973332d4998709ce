/**
 * Plain holder for a radius, an angle, and a start and end index.
 */
public class GridPoint {
	public double radius;
	public double angle;
	public int startIndex;
	public int endIndex;
}
