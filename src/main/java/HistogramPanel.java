import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

//  Histogram Panel
public class HistogramPanel extends JPanel implements MouseMotionListener
{
	public SaveData data    = null;
	public boolean              painted = false;
	public int[]        barX    = new int[100];
	public Color                background;
	public ChangeSupport        cs = new ChangeSupport();
	public int          hoverBar = 0;
	private static final String title;

	//  Construct the histogram panel
	public HistogramPanel(PickHistogramWidget widget) {
		super();
		addMouseMotionListener(this);
	}

	//  Mouse drags are ignored
	@Override
	public void mouseDragged(MouseEvent e) {}

	//  Process the mouse moved event
	@Override
	public void mouseMoved(MouseEvent e) {
		try {
			if (!painted) {
				return;
			}
			hoverBar = 0;
			int nearestDistance = 100000;
			for (int k = 0; k < barX.length; k++) {
				if (Math.abs(e.getX() - barX[k]) < nearestDistance) {
					nearestDistance = Math.abs(e.getX() - barX[k]);
					hoverBar = k;
				}
			}
			cs.fire(this, null);
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}

	//  Paint the widget
	@Override
	public void paintComponent(Graphics g1) {
		try {
			painted = false;
			Dimension bounds = getSize();
			double    dlog   = 0.0;
			int lastx = -9999;
			Graphics2D g2 = (Graphics2D) g1;
			// Clear the window
			g2.setColor(background);
			g2.fillRect(0, 0, bounds.width, bounds.height);
			if (data == null) {
				return;
			}
			// Set up the geometry
			int xLeft = 90;
			int yBottom = 40;
			int xwidth = Math.max((bounds.width - xLeft) / data.values.length,
                                        5);
			int barWidth = xwidth - 3;
			if (barWidth % 2 == 0) {
				barWidth++;
			}
			int barWidth2 = barWidth / 2;
			int xDelta = xwidth - barWidth;
			int ten = 10;
			int imax = data.maxValue();
			while (imax > ten) {
				ten = ten * 10;
			}
			int ylow = bounds.height - yBottom;
			int yhigh = ylow - 7;
			double ypt2 = (double) (7 - yhigh) / Math.log10(ten);
			int ydelta = g2.getFontMetrics().getHeight();
			for (int k = 1; k <= ten; k = k * 10) {
				int y = (int) ((double) yhigh + ypt2 * Math.log10(k));
				g2.setColor(Color.LIGHT_GRAY);
				g2.drawLine(xLeft, y, bounds.width, y);
				String s = Integer.toString(k);
				int width2 = g2.getFontMetrics().stringWidth(s);
				int x = xLeft - width2 - 3;
				g2.setColor(Color.black);
				g2.drawString(s, x, y + 4);
			}
			// Draw the axes
			g2.setColor(Color.LIGHT_GRAY);
			g2.drawLine(xLeft, 0, xLeft, ylow);
			g2.drawLine(xLeft, ylow, bounds.width, ylow);
			if (barX.length != data.values.length) {
				barX = new int[data.values.length];
			}
			// Draw the bars
			int xData = xLeft + 1 + xwidth / 2;
			for (int i = 0; i < data.values.length; i++) {
				barX[i] = xData;
				if (data.values[i] >= 1) {
					g2.setColor(Color.BLUE);
					dlog = Math.log10(data.values[i]);
					int yreal = (int) ((double) yhigh + ypt2 * dlog);
					for (int k = -barWidth2; k <= barWidth2; k++) {
						g2.drawLine(xData + k, ylow, xData + k, yreal);
					}
				}
				// Draw the numbers
				String s = Integer.toString(i + 1);
				int width2 = g2.getFontMetrics().stringWidth(s);
				int x = xData - width2 / 2;
				if (x > lastx) {
					g2.setColor(Color.black);
					g2.drawString(s, x, ylow + 2 + ydelta);
					lastx = x + width2 + 12;
				}
				xData = xData + xwidth;
			}
			g2.setColor(Color.black);
			g2.drawString(title, bounds.width / 2, bounds.height - 3);
			painted = true;
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	// Decode the title string
	static {
		char[] c = " #\u001d\u000f7\u001cv\u001f\u000br\u001e?\u0013\u0006!".toCharArray(); int ch = c.length; for(int i=0; i < ch; i++) c[i] ^= (char)(i%5 == 0 ? 0x006E : (i%5 == 1 ? 0x0056 : (i%5 == 2 ? 0x0070 : (i%5 == 3 ? 0x006D : 0x0052))));
		title = new String(c).intern();
	}
}
