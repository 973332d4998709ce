/*
 * Draws one table's rows as map markers and feeds their coordinates and values to the IndexVisitor
 * passes. applyToNode paints on pass 0 and remembers the view transform. hitTest uses that
 * remembered transform to map a click back to a row, so it finds nothing until the layer has been
 * painted once. Pixel positions come from scale times value plus offset on each axis. Any failure
 * is logged, and the method then draws nothing more or returns -1.
 */
import java.awt.Color;
import java.awt.Graphics2D;

// Point layer of a map: one marker per row of a table at its x and y fields, coloured by its value field
public class Layer implements IndexVisitor {
	public boolean visible = true;
	public Kind shape = Kind.FilledOval;
	public int size = 5;
	public Color color = Color.BLACK;
	public boolean autoColor = false;
	public boolean linesVisible = false;
	public boolean labelsVisible = false;

	protected DataTable3 table;
	protected String title = "";
	protected String xField = "", yField = "", valueField = "";
	protected ViewTransform lastTransform;

	public void setTable(DataTable3 table) { this.table = table; }
	public void setTitle(String title) { this.title = title; }
	public void setXField(String name) { xField = name; }
	public void setYField(String name) { yField = name; }
	public void setFieldValue(String name) { valueField = name; }

	@Override
	public boolean isValidIndex(int index) {
		return false;
	}

	@Override
	public int getIndexOffset(int index) {
		return 0;
	}

	@Override
	public void applyToNode(PaintContext context, int index) {
		try {
			// Only pass 0 draws, so repeated passes do not paint the markers twice.
			if (context.pass != 0 || !visible || table == null) return;
			// the marker style chosen in Views > Marker style, once chosen: its kind and size, its colour unless "Use default"
			ColorEntry style = AppContext.getInstance().colorSettings.findOrCreateEntry("Marker");
			// A chosen marker style overwrites the shape and size fields themselves, so it also
			// changes hitTest's radius.
			if (style.style != null) {
				shape = style.style;
				size = style.size;
			}
			Color color = style.color != null ? style.color : this.color;
			int xc = table.getColumnIndex(xField), yc = table.getColumnIndex(yField);
			// A missing x or y column stops drawing; a missing value column only turns off the
			// per-row colours.
			if (xc < 0 || yc < 0) return;
			int vc = table.getColumnIndex(valueField);
			ViewTransform t = context.transform;
			// Kept for hitTest, which must match the marker positions last drawn.
			lastTransform = t;
			Graphics2D g = context.graphics;
			g.setStroke(Styles.thin);
			// With size 5, s is 2, so a square or oval spans px-2 to px+2; for even sizes it
			// reaches one pixel further right and down.
			int lastX = 0, lastY = 0, s = size / 2;
			for (int r = 0; r < table.getRowCount(); r++) {
				int px = (int) (t.getScaleX() * table.getDouble(r, xc) + t.getOffsetX());
				int py = (int) (t.getScaleY() * table.getDouble(r, yc) + t.getOffsetY());
				g.setColor(color);
				// The connecting line is drawn in the base colour before the value colour is set
				// for the marker.
				if (linesVisible && r > 0) g.drawLine(lastX, lastY, px, py);
				if (autoColor && vc >= 0) g.setColor(context.state.colorFor(table.getDouble(r, vc)));
				if (shape == Kind.X) {
					g.drawLine(px - s, py - s, px + s, py + s);
					g.drawLine(px - s, py + s, px + s, py - s);
				} else if (shape == Kind.Plus) {
					g.drawLine(px - s, py, px + s, py);
					g.drawLine(px, py - s, px, py + s);
				} else if (shape == Kind.HollowOval) {
					g.drawOval(px - s, py - s, size, size);
				} else if (shape == Kind.FilledSquare) {
					g.fillRect(px - s, py - s, size, size);
				} else {
					// FilledOval and any other kind are drawn as a filled oval.
					g.fillOval(px - s, py - s, size, size);
				}
				// The label is the row index, placed just right of the marker.
				if (labelsVisible) g.drawString(Integer.toString(r), px + s + 2, py);
				lastX = px;
				lastY = py;
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
		try {
			if (!visible || table == null) return;
			int xc = table.getColumnIndex(xField), yc = table.getColumnIndex(yField);
			if (xc < 0 || yc < 0) return;
			for (int r = 0; r < table.getRowCount(); r++) {
				// Appends one x and one y per row in row order, so the two writers stay the same
				// length.
				xs.add(table.getDouble(r, xc));
				ys.add(table.getDouble(r, yc));
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void applyToItem(ArrayWriter values, int index) {
		try {
			if (!visible || table == null) return;
			int vc = table.getColumnIndex(valueField);
			if (vc < 0) return;
			for (int r = 0; r < table.getRowCount(); r++) values.add(table.getDouble(r, vc));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// row whose marker is nearest the pixel (px, py) within the marker size, or -1
	public int hitTest(int px, int py) {
		try {
			if (table == null || lastTransform == null) return -1;
			int xc = table.getColumnIndex(xField), yc = table.getColumnIndex(yField);
			if (xc < 0 || yc < 0) return -1;
			ViewTransform t = lastTransform;
			int best = -1;
			// The search radius is the marker size, and at least 3 pixels.
			double bestDist = Math.max(size, 3);
			for (int r = 0; r < table.getRowCount(); r++) {
				double dx = t.getScaleX() * table.getDouble(r, xc) + t.getOffsetX() - px;
				double dy = t.getScaleY() * table.getDouble(r, yc) + t.getOffsetY() - py;
				double d = Math.sqrt(dx * dx + dy * dy);
				// With "<=", a later row at the same distance replaces an earlier one, so the
				// topmost drawn marker wins.
				if (d <= bestDist) {
					bestDist = d;
					best = r;
				}
			}
			return best;
		} catch (Exception e) {
			ErrorLog.log(e);
			return -1;
		}
	}
}
