/*
 * Lets the user draw a polygon on a map with left clicks and, when editable, drag the vertices of
 * the closed polygon. Points are kept in world units and mapped through the view transform to
 * hit-test and paint. Listeners are told when the polygon closes and on each move of a drag, and
 * busy stays set while a drag lasts.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

// Polygon editor tool of a map: left clicks add vertices, a double click closes the polygon;
// when editable, a vertex of the closed polygon can be dragged to a new place
public class SliderModel extends Tool {
	public boolean editable = false;
	public boolean dragging = false;
	public boolean complete = false;
	public Color lineColor = Color.RED;
	protected ArrayList<ViewPoint> points = new ArrayList<ViewPoint>();
	protected int dragIndex = -1;

	public SliderModel() {
	}

	public SliderModel(boolean editable) {
		this.editable = editable;
	}

	public int getPointCount() { return points.size(); }
	public double getX(int index) { return points.get(index).x; }
	public double getY(int index) { return points.get(index).y; }

	@Override
	public void onMouseEvent(InputState state) {
		try {
			if (state.status == EventType2.MousePressed) {
				if (state.mouseEvent.getButton() != MouseEvent.BUTTON1) return;
				// On a closed editable polygon, a press near a vertex starts a drag instead of a
				// new polygon.
				if (complete && editable) {
					dragIndex = nearestVertex(state);
					if (dragIndex >= 0) {
						dragging = true;
						busy = true;
						return;
					}
				}
				// Any other press on a closed polygon discards it and starts a new one at this
				// point.
				if (complete) {
					points.clear();
					complete = false;
				}
				// The first click of a double click has already added its vertex, so the second
				// press only closes the polygon; with fewer than three vertices it adds a vertex
				// instead.
				if (state.mouseEvent.getClickCount() >= 2 && points.size() >= 3) {
					complete = true;
					notifyListeners(this, null);
					return;
				}
				ViewPoint p = new ViewPoint(this);
				p.x = state.worldX;
				p.y = state.worldY;
				points.add(p);
				return;
			}
			// While dragging, each further event moves the vertex to the mouse, and the release
			// also ends the drag.
			if (!dragging) return;
			points.get(dragIndex).x = state.worldX;
			points.get(dragIndex).y = state.worldY;
			if (state.status == EventType2.MouseReleased) {
				dragging = false;
				busy = false;
			}
			notifyListeners(this, null);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// vertex within a few pixels of the mouse, or -1
	protected int nearestVertex(InputState state) {
		ViewTransform t = state.target;
		for (int i = 0; i < points.size(); i++) {
			double dx = t.getScaleX() * points.get(i).x + t.getOffsetX() - state.mouseX;
			double dy = t.getScaleY() * points.get(i).y + t.getOffsetY() - state.mouseY;
			// A vertex is hit within a 5-pixel square on screen; the first one in list order wins.
			if (Math.abs(dx) <= 5 && Math.abs(dy) <= 5) return i;
		}
		return -1;
	}

	@Override
	public void paint(PaintContext context) {
		try {
			int n = points.size();
			if (n == 0) return;
			Graphics2D g = context.graphics;
			ViewTransform t = context.transform;
			int[] px = new int[n], py = new int[n];
			for (int i = 0; i < n; i++) {
				px[i] = (int) (t.getScaleX() * points.get(i).x + t.getOffsetX());
				py[i] = (int) (t.getScaleY() * points.get(i).y + t.getOffsetY());
				g.setColor(lineColor);
				g.fillRect(px[i] - 3, py[i] - 3, 7, 7);
			}
			g.setStroke(Styles.medium);
			if (complete) g.drawPolygon(px, py, n);
			else g.drawPolyline(px, py, n);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void reset() {
		points.clear();
		complete = false;
		dragging = false;
		busy = false;
	}
}
