import java.awt.Color;
import java.awt.Graphics2D;

// Profile line of a multi-plot view: drawn as a line on the map (tag mapView or defaultOrder, as SectionProfile.typeB)
// and, in its own profile plot (tag LAYER, as SectionProfile.typeA), as the delay-time model along the line: at every
// sample step the value of the station nearest it (the project's Station table: its DelayTime, or Depth1 for depth)
public class DrawMode implements IndexVisitor {
	public static final int mapView = 1001;
	/**
	 * Same value as mapView, so either tag draws the map line.
	 */
	public static final int defaultOrder = mapView;
	public static final int LAYER = 1000;

	public Color color = Color.BLACK;
	public int index;
	protected double startX, startY, endX, endY, step = 100.0;
	protected boolean defined = false;
	protected float[] values = new float[0];

	// the line in map coordinates, the model's depth (else its delay time) and the sample spacing along it
	public void setLine(double x1, double y1, double x2, double y2, boolean depth, double step) {
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
		// The step is at least 1e-6, so the sample count below stays finite.
		this.step = Math.max(1e-6, step);
		defined = true;
		try {
			DataTable3 t = AppContext.getInstance().getFirstTable();
			int x = t.getColumnIndex("X"), y = t.getColumnIndex("Y"), v = t.getColumnIndex(depth ? "Depth1" : "DelayTime");
			// Example: length 1000 and step 100 give 11 samples at 0..1000. If an exception occurs
			// while filling, the samples not yet filled stay 0.
			values = new float[(int) (length() / this.step) + 1];
			for (int i = 0; i < values.length; i++) {
				// f is the fraction along the line. The 1e-9 floor avoids dividing by zero on a
				// zero-length line, which has one sample at the start.
				double f = i * this.step / Math.max(length(), 1e-9), px = x1 + f * (x2 - x1), py = y1 + f * (y2 - y1), best = Double.MAX_VALUE;
				// Takes the nearest row by straight distance, and the first row on ties. An empty
				// table leaves the sample at 0.
				for (int r = 0; r < t.getRowCount(); r++) {
					double d = Math.hypot(t.getDouble(r, x) - px, t.getDouble(r, y) - py);
					if (d < best) {
						best = d;
						values[i] = (float) t.getDouble(r, v);
					}
				}
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	protected double length() {
		return Math.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
	}

	@Override
	public boolean isValidIndex(int tag) {
		return false;
	}

	@Override
	public int getIndexOffset(int tag) {
		return 1;
	}

	@Override
	public void applyToNode(PaintContext context, int tag) {
		try {
			if (!defined || context.pass != 1) return;
			ViewTransform t = context.transform;
			Graphics2D g = context.graphics;
			g.setColor(color);
			g.setStroke(Styles.medium);
			// Every tag except LAYER draws the map line.
			if (tag != LAYER) {
				context.drawLine(startX, startY, endX, endY);
				return;
			}
			for (int i = 0; i < values.length; i++) {
				// In the profile, x is the distance along the line and y is the sample value. A
				// 9-pixel tick marks each sample.
				if (i > 0) context.drawLine((i - 1) * step, values[i - 1], i * step, values[i]);
				int x = (int) (t.getScaleX() * i * step + t.getOffsetX()), y = (int) (t.getScaleY() * values[i] + t.getOffsetY());
				g.drawLine(x, y - 4, x, y + 4);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int tag) {
		if (!defined) return;
		if (tag != LAYER) {
			xs.add(startX);
			xs.add(endX);
			ys.add(startY);
			ys.add(endY);
			return;
		}
		// The profile extent runs from 0 to the full length, which can exceed the last sample's
		// distance.
		xs.add(0.0);
		xs.add(length());
		ys.add(values);
	}

	@Override
	public void applyToItem(ArrayWriter values, int tag) {
	}
}
