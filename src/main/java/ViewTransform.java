/*
 * Maps between world coordinates and pixels, with pixel = scale * world + offset on each axis. The
 * setters store the pixel size, world range, layer type and optional fixed ranges. update turns
 * them into the scale and offset that the getters, toWorld and drawBounds use. setSize calls
 * update itself, but setType, setMinimum, setMaximum and the range setters only store values, so
 * update must run after them before the mapping changes.
 */
import java.awt.Graphics2D;

// World <-> pixel mapping of a plot or map: the visible world range fills the pixel size
public class ViewTransform {
	public static int loopGuard = 0;

	protected int width = 1, height = 1;
	protected double minX = 0, minY = 0, maxX = 1, maxY = 1;
	protected LayerType2 mode = LayerType2.Normal;
	/**
	 * These defaults match the unit range on a 1x1 pixel area with y upwards.
	 */
	protected double scaleX = 1, offsetX = 0, scaleY = -1, offsetY = 1;

	public void setSize(int width, int height) {
		// The size is clamped to at least one pixel, so a scale never becomes zero.
		this.width = Math.max(1, width);
		this.height = Math.max(1, height);
		update();
	}

	// Normal: y grows upwards; Basemap: a map, y upwards, same scale on both axes; Inverted: y grows downwards (depth, time)
	public void setType(LayerType2 mode) {
		this.mode = mode;
	}

	public void setMinimum(double x, double y) {
		minX = x;
		minY = y;
	}

	public void setMaximum(double x, double y) {
		maxX = x;
		maxY = y;
	}

	public void update() {
		try {
			// Fixed ranges replace the stored range before the empty-range check.
			if (fixedX) { minX = fixedMinX; maxX = fixedMaxX; }
			if (fixedY) { minY = fixedMinY; maxY = fixedMaxY; }
			// An empty or reversed range becomes one unit wide, which keeps the divisions finite.
			if (maxX <= minX) maxX = minX + 1;
			if (maxY <= minY) maxY = minY + 1;
			if (mode == LayerType2.Basemap) {
				// The smaller scale fits the whole range and the other axis is widened around its
				// centre. For example, 200x100 pixels over 0..10 by 0..10 gives s = 10, so x
				// becomes -5..15 and y stays 0..10.
				double s = Math.min(width / (maxX - minX), height / (maxY - minY));
				double cx = 0.5 * (minX + maxX), cy = 0.5 * (minY + maxY);
				minX = cx - 0.5 * width / s;
				maxX = cx + 0.5 * width / s;
				minY = cy - 0.5 * height / s;
				maxY = cy + 0.5 * height / s;
			}
			scaleX = width / (maxX - minX);
			offsetX = -scaleX * minX;
			if (mode == LayerType2.Inverted) {
				scaleY = height / (maxY - minY);
				offsetY = -scaleY * minY;
			} else {
				// The negative scale flips y, so maxY lands on pixel 0 and minY on pixel height.
				scaleY = -height / (maxY - minY);
				offsetY = -scaleY * maxY;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public double getScaleX() { return scaleX; }
	public double getOffsetX() { return offsetX; }
	public double getScaleY() { return scaleY; }
	public double getOffsetY() { return offsetY; }
	public int getPixelWidth() { return width; }
	public int getPixelHeight() { return height; }
	public double getSpanX() { return maxX - minX; }
	public double getSpanY() { return maxY - minY; }
	public double minX() { return minX; }
	public double maxX() { return maxX; }
	public double minY() { return minY; }
	public double maxY() { return maxY; }

	/**
	 * This is the inverse of pixel = scale * world + offset.
	 */
	public double toWorldX(int px) { return (px - offsetX) / scaleX; }
	public double toWorldY(int py) { return (py - offsetY) / scaleY; }

	// outline of a world rectangle
	public void drawBounds(Graphics2D g, double x1, double y1, double x2, double y2) {
		try {
			// The corners can come out in any order, so min and abs below normalise the rectangle.
			int ax = (int) (scaleX * x1 + offsetX), bx = (int) (scaleX * x2 + offsetX);
			int ay = (int) (scaleY * y1 + offsetY), by = (int) (scaleY * y2 + offsetY);
			g.drawRect(Math.min(ax, bx), Math.min(ay, by), Math.abs(bx - ax), Math.abs(by - ay));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// fixed ranges (ImageExportPanel): while on, update() keeps the axis at min..max whatever the layers span
	protected boolean fixedX = false, fixedY = false;
	protected double fixedMinX, fixedMaxX, fixedMinY, fixedMaxY;

	public void setHorizontalRange(boolean fixed, double min, double max) {
		fixedX = fixed;
		fixedMinX = min;
		fixedMaxX = max;
	}

	public void setVerticalRange(boolean fixed, double min, double max) {
		fixedY = fixed;
		fixedMinY = min;
		fixedMaxY = max;
	}
}
