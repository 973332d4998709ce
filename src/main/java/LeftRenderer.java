/*
 * Renders an axis strip into a new ARGB image: a label at the top left, then ticks at whole
 * multiples of a step chosen by NiceScale, each with a formatted value. Tick positions are linear
 * in the value, so min maps to 0 and max maps to the strip length.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

// Draws an axis strip into an image: ticks at nice steps from min (left or top) to max, their values and a label
public class LeftRenderer {
	protected String label = "";
	protected boolean vertical = false;
	public Color foreground = Color.BLACK;
	public Color background = Color.WHITE;

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
	}

	public BufferedImage render(int width, int height, double min, double max) {
		// The image is at least 1 by 1 pixel, so sizes of zero or below still give an image.
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			g.setColor(background);
			g.fillRect(0, 0, width, height);
			g.setColor(foreground);
			g.setFont(ChartFonts.labelFont);
			FontMetrics fm = g.getFontMetrics();
			g.drawString(label, 2, fm.getAscent());
			int length = vertical ? height : width;
			double span = Math.abs(max - min);
			// With an empty range or a strip shorter than 2 pixels, the image holds only the
			// label.
			if (span <= 0 || length < 2) return image;
			// About one tick per 60 pixels is asked for; for example, a width of 300 gives 5.
			double step = NiceScale.niceStep(span, length / 60);
			// Starts at the first multiple of step at or above the smaller end. For example, if
			// min is 0, max is 100 and step is 20, the ticks are 0, 20, ..., 100.
			for (long i = (long) Math.ceil(Math.min(min, max) / step); i * step <= Math.max(min, max); i++) {
				double v = i * step;
				// In the same example, a width of 300 puts 60 at pixel 180. When min is above max,
				// the positions run backwards.
				int p = (int) ((v - min) / (max - min) * length);
				String s = NameValidator.format(v, span, true);
				if (vertical) {
					g.drawLine(width - 6, p, width, p);
					g.drawString(s, width - 8 - fm.stringWidth(s), p + fm.getAscent() / 2);
				} else {
					g.drawLine(p, height - 6, p, height);
					g.drawString(s, p - fm.stringWidth(s) / 2, height - 8);
				}
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		} finally {
			// The finally block disposes of the graphics context even when a draw fails.
			g.dispose();
		}
		return image;
	}
}
