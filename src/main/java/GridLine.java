// One line of a map grid: its grid value, its range along the other axis, and its end points in map coordinates
public class GridLine {
	/**
	 * The int fields are grid values; the doubles hold projected end points.
	 */
	public int value, min, max;
	public double x1, y1, x2, y2;
}
