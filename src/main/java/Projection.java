// Projection of a project's grid (or geographic) coordinates to map coordinates: scaled by the extent of a cell,
// rotated, then moved to the origin
public class Projection {
	protected double originX = 0, originY = 0, rotation = 0, extentX = 1, extentY = 1;
	public double projectedX, projectedY;
	public int x, y;

	public double getOriginX() { return originX; }
	public double getOriginY() { return originY; }
	public double getRotation() { return rotation; }
	public double getExtentX() { return extentX; }
	public double getExtentY() { return extentY; }

	public void setOrigin(double x, double y) {
		originX = x;
		originY = y;
	}

	public void setRotation(double radians) {
		rotation = radians;
	}

	public void setExtent(double x, double y) {
		extentX = x;
		extentY = y;
	}

	public double projectX(double a, double b) {
		// The grid point is scaled per axis, rotated by rotation, then moved to the origin.
		// Example: extent (2, 1), rotation 0, origin (10, 5) maps (3, 4) to (16, 9).
		return originX + a * extentX * Math.cos(rotation) - b * extentY * Math.sin(rotation);
	}

	public double projectY(double a, double b) {
		return originY + a * extentX * Math.sin(rotation) + b * extentY * Math.cos(rotation);
	}

	// sets projectedX and projectedY
	public void project(double a, double b) {
		projectedX = projectX(a, b);
		projectedY = projectY(a, b);
	}

	// the reverse: sets x and y to the grid cell nearest the map point (px, py)
	public void setPoint(double px, double py) {
		double dx = px - originX, dy = py - originY;
		// This inverts projectX and projectY: it removes the origin, rotates back, divides by the
		// extent and rounds. Example: with the values above, (16, 9) gives x 3, y 4.
		x = (int) Math.round((dx * Math.cos(rotation) + dy * Math.sin(rotation)) / extentX);
		y = (int) Math.round((dy * Math.cos(rotation) - dx * Math.sin(rotation)) / extentY);
	}

	public void save(String path) {
		try {
			Index s = new Index();
			s.put("originX", originX);
			s.put("originY", originY);
			s.put("rotation", rotation);
			s.put("extentX", extentX);
			s.put("extentY", extentY);
			s.save(path);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
