/*
 * Paints the layers of its Header through one shared PaintContext and routes mouse input on the
 * inner view. The wheel zooms about the pointer, and the middle button pans. Every other mouse
 * event goes to the Header's tools as an InputState that carries both pixel and world coordinates.
 * Zoom and pan only move the transform's minimum and maximum, call update() and repaint. Painting
 * then draws the layers in one or more passes, then the tools, then the title.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

// Map widget: paints the layers of its Header, zooms with the wheel, pans with the middle button, feeds its tools
public class MapPanel extends JPanel {
	protected PaintContext context = new PaintContext();
	protected Header header;
	protected String title = "";
	protected boolean zoomX = true, zoomY = true, panX = true, panY = true;
	protected int panStartX, panStartY;
	protected boolean panning = false;

	/**
	 * Mouse listeners are added to this inner component, so event pixels are relative to the map
	 * area below the header.
	 */
	protected JComponent view = new JComponent() {
		@Override
		protected void paintComponent(Graphics g) {
			paintMap((Graphics2D) g);
		}
	};

	public MapPanel(boolean showHeader) {
		super(new BorderLayout());
		header = new Header(this);
		header.setVisible(showHeader);
		add(header, BorderLayout.NORTH);
		add(view, BorderLayout.CENTER);
		view.setBackground(Color.WHITE);
		MouseAdapter input = new MouseAdapter() {
			public void mousePressed(MouseEvent e) { handleMouse(e, EventType2.MousePressed); }
			public void mouseReleased(MouseEvent e) { handleMouse(e, EventType2.MouseReleased); }
			public void mouseDragged(MouseEvent e) { handleMouse(e, EventType2.MouseDragged); }
			public void mouseMoved(MouseEvent e) { handleMouse(e, EventType2.MouseMoved); }
			public void mouseWheelMoved(MouseWheelEvent e) {
				// A positive rotation gives 1.25, which widens the visible range (zoom out). A
				// negative one gives 0.8, which narrows it (zoom in).
				zoom(e.getWheelRotation() > 0 ? 1.25 : 0.8, e.getX(), e.getY());
			}
		};
		view.addMouseListener(input);
		view.addMouseMotionListener(input);
		view.addMouseWheelListener(input);
	}

	public Header getHeader() {
		return header;
	}

	// which axes the wheel zooms
	public void enableZoom(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	// which axes the middle button pans
	public void enablePan(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setTitle(String title) {
		// A null title is stored as "", so paintMap always has a string to draw.
		this.title = title == null ? "" : title;
		repaint();
	}

	// the stored table (project) whose layers the map shows: named in the title
	public void setProject(String project) {
		setTitle(project);
	}

	public void setAccentColor(Color color) {
		view.setBorder(BorderFactory.createLineBorder(color, 2));
	}

	// scales the visible range by factor about the pixel (px, py)
	public void zoom(double factor, int px, int py) {
		try {
			ViewTransform t = context.transform;
			double wx = t.toWorldX(px), wy = t.toWorldY(py);
			// An axis with zoom off keeps factor 1, so its range is unchanged.
			double fx = zoomX ? factor : 1.0, fy = zoomY ? factor : 1.0;
			// The world point under the pointer stays fixed. For example, with a range of 0..100,
			// the pointer at 40 and factor 0.8, the minimum becomes 40 - 40*0.8 = 8 and the
			// maximum 40 + 60*0.8 = 88.
			t.setMinimum(wx - (wx - t.minX()) * fx, wy - (wy - t.minY()) * fy);
			t.setMaximum(wx + (t.maxX() - wx) * fx, wy + (t.maxY() - wy) * fy);
			t.update();
			repaint();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// moves the visible range by a pixel distance
	public void pan(int dx, int dy) {
		try {
			ViewTransform t = context.transform;
			// The pixel distance is turned into world units by dividing by the scale. Both bounds
			// shift by the same amount, so the span is kept.
			double wx = panX ? dx / t.getScaleX() : 0.0, wy = panY ? dy / t.getScaleY() : 0.0;
			t.setMinimum(t.minX() - wx, t.minY() - wy);
			t.setMaximum(t.maxX() - wx, t.maxY() - wy);
			t.update();
			repaint();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	protected void handleMouse(MouseEvent e, EventType2 type) {
		try {
			// After a middle-button press, later events are routed here even when they name no
			// button, until the release.
			if (e.getButton() == MouseEvent.BUTTON2 || (panning && type != EventType2.MousePressed)) {
				if (type == EventType2.MousePressed) panning = true;
				if (type == EventType2.MouseDragged || type == EventType2.MouseReleased) {
					pan(e.getX() - panStartX, e.getY() - panStartY);
					if (type == EventType2.MouseReleased) panning = false;
				}
				// The reference point is reset on each event, so each pan step covers only the
				// movement since the previous one. The return keeps pan events away from the
				// tools.
				panStartX = e.getX();
				panStartY = e.getY();
				return;
			}
			InputState state = new InputState();
			state.status = type;
			state.mouseEvent = e;
			state.mouseX = e.getX();
			state.mouseY = e.getY();
			state.target = context.transform;
			state.worldX = context.transform.toWorldX(e.getX());
			state.worldY = context.transform.toWorldY(e.getY());
			state.shiftDown = e.isShiftDown();
			state.altDown = e.isAltDown();
			state.ctrlDown = e.isControlDown();
			state.component = view;
			// Iterating over a copy lets a tool change header.tools from inside its handler.
			for (Tool t : new java.util.ArrayList<Tool>(header.tools)) t.onMouseEvent(state);
			view.repaint();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	protected void paintMap(Graphics2D g) {
		try {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, view.getWidth(), view.getHeight());
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// The transform is sized to the view before any layer converts coordinates.
			context.transform.setSize(view.getWidth(), view.getHeight());
			context.graphics = g;
			int passes = 0;
			for (int i = 0; i < header.layers.size(); i++)
				passes = Math.max(passes, header.layers.get(i).getIndexOffset(header.tags.get(i)));
			// Passes run from 0 up to the largest index offset any layer reports. With no layers
			// there is a single pass.
			for (int pass = 0; pass <= passes; pass++) {
				context.pass = pass;
				for (int i = 0; i < header.layers.size(); i++)
					header.layers.get(i).applyToNode(context, header.tags.get(i));
			}
			// Tools are painted after every layer pass, so they sit on top. The title is drawn
			// last.
			for (Tool t : header.tools) t.paint(context);
			g.setColor(Color.BLACK);
			g.drawString(title, 5, 15);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
