import java.awt.Color;
import java.awt.Graphics2D;

// Profile line of a multi-plot view: drawn as a line on the map (tag mapView or defaultOrder, as SectionProfile.typeB)
// and, in its own profile plot (tag LAYER, as SectionProfile.typeA), as the distance along the line with a mark at every sample step
public class DrawMode implements IndexVisitor {
	public static final int mapView = 1001;
	public static final int defaultOrder = mapView;
	public static final int LAYER = 1000;

	public Color color = Color.BLACK;
	public int index;
	protected double startX, startY, endX, endY, step = 100.0;
	protected boolean defined = false;

	// the line in map coordinates and the sample spacing along it (the plot shows distance whether or not dates are chosen)
	public void setLine(double x1, double y1, double x2, double y2, boolean dates, double step) {
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
		this.step = Math.max(1e-6, step);
		defined = true;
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
			if (tag != LAYER) {
				context.drawLine(startX, startY, endX, endY);
				return;
			}
			context.drawLine(0, 0, length(), 0);
			int y = (int) t.getOffsetY();
			for (double d = 0; d <= length(); d += step) {
				int x = (int) (t.getScaleX() * d + t.getOffsetX());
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
		xs.add(0.0);
		xs.add(length());
		ys.add(-1.0);
		ys.add(1.0);
	}

	@Override
	public void applyToItem(ArrayWriter values, int tag) {
	}
}
