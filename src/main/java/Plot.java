/*
 * Paints a horizontal colour gradient that runs from the view state's min to its max. The title
 * sits above the gradient, and the min and max labels sit at the bottom corners.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

// Colour bar of a plot's value range (its ViewState) with the range's limits and a title; its RangeEditor edits the limits
public class Plot extends JComponent {
	protected ViewState viewState = new ViewState(100);
	protected String title = "";
	final RangeEditor owner;

	public Plot(RangeEditor owner) {
		this.owner = owner;
		setPreferredSize(new Dimension(200, 50));
	}

	public ViewState getViewState() {
		return viewState;
	}

	public void setTitle(String title) {
		this.title = title;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		try {
			int w = getWidth(), h = getHeight();
			double span = viewState.max - viewState.min;
			for (int x = 0; x < w; x++) {
				// Column x maps to min + span·x/(w−1), so the first column gets min and the last
				// gets max. For example, with w=201, x=100 gives the midpoint. Math.max keeps a
				// one-pixel width from dividing by zero.
				g.setColor(viewState.colorFor(viewState.min + span * x / Math.max(1, w - 1)));
				g.drawLine(x, 16, x, h - 16);
			}
			g.setColor(Color.BLACK);
			g.setFont(ChartFonts.labelFont);
			g.drawString(title, 2, 12);
			g.drawString(NameValidator.format(viewState.min, span, true), 2, h - 3);
			String max = NameValidator.format(viewState.max, span, true);
			// The max label is right-aligned by subtracting its measured width from the right
			// edge.
			g.drawString(max, w - 2 - g.getFontMetrics().stringWidth(max), h - 3);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
