import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

// An axis strip beside a plot: the ticks and values of the plot's visible range along x, or along y when vertical
public class AxisBar extends JComponent {
	public Color foreground = Color.BLACK;
	public Color background = Color.WHITE;
	public boolean vertical = false;
	public MapPanel plot;
	protected LeftRenderer renderer = new LeftRenderer();

	public AxisBar() {
		setPreferredSize(new Dimension(60, 30));
	}

	// the bar follows the plot's range, which new data refits
	public void setData(DataTable2 data) {
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		try {
			// Nothing is drawn until a plot is set.
			if (plot == null) return;
			ViewTransform t = plot.context.transform;
			// The view transform is sized to the plot's view first, since the pixel-to-world
			// mapping depends on it.
			t.setSize(plot.view.getWidth(), plot.view.getHeight());
			// The plot view's origin in this bar's coordinates. Offsetting by it gives the world
			// values at the bar's edges, so the ticks line up with the plot.
			Point origin = SwingUtilities.convertPoint(plot.view, 0, 0, this);
			renderer.vertical = vertical;
			renderer.foreground = foreground;
			renderer.background = background;
			int w = getWidth(), h = getHeight();
			if (vertical) g.drawImage(renderer.render(w, h, t.toWorldY(-origin.y), t.toWorldY(h - origin.y)), 0, 0, null);
			else g.drawImage(renderer.render(w, h, t.toWorldX(-origin.x), t.toWorldX(w - origin.x)), 0, 0, null);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
