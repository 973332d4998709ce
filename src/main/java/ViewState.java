import java.awt.Color;

// Colour scale of a view: a table of colours spread over the visible value range
public class ViewState {
	protected Color[] colors;
	protected double min = 0, max = 1;
	protected boolean adjusting = false;

	public ViewState(int size) {
		// Sizes below 2 become 2, so the blue and red ends are separate entries.
		colors = new Color[Math.max(2, size)];
		setColorAt(0, Color.blue);
		// For example, size 5 puts blue at 0, green at 2 and red at 4. With size 2, red overwrites
		// green at index 1.
		setColorAt(colors.length / 2, Color.green);
		setColorAt(colors.length - 1, Color.red);
		blend(0, colors.length / 2);
		blend(colors.length / 2, colors.length - 1);
	}

	public int getSize() { return colors.length; }

	public void setColorAt(int index, Color c) {
		colors[index] = c;
	}

	// fills the entries between two set colours with their linear blend
	public void blend(int from, int to) {
		Color a = colors[from], b = colors[to];
		for (int i = from + 1; i < to; i++) {
			// For example, blending 0 to 4 gives f = 0.5 at i = 2.
			double f = (i - from) / (double) (to - from);
			colors[i] = new Color((int) (a.getRed() + f * (b.getRed() - a.getRed())),
					(int) (a.getGreen() + f * (b.getGreen() - a.getGreen())),
					(int) (a.getBlue() + f * (b.getBlue() - a.getBlue())));
		}
	}

	public void setRange(double min, double max) {
		this.min = min;
		this.max = max;
	}

	// while set, the range stays as the user gave it instead of following the data
	public void setAdjusting(boolean adjusting) {
		this.adjusting = adjusting;
	}

	// the range follows the data again
	public void reset() {
		// Only the flag is cleared; min and max keep their values.
		adjusting = false;
	}

	public double getMin() { return min; }
	public double getMax() { return max; }

	public boolean contains(double value) {
		return value >= min && value <= max;
	}

	public Color colorFor(double value) {
		// An empty or inverted range maps every value to the first colour. Values outside the
		// range clamp to the end colours.
		double f = max > min ? (value - min) / (max - min) : 0.0;
		// For example, with 256 colours, f = 0.5 gives index 127.
		int i = (int) (f * (colors.length - 1));
		return colors[Math.max(0, Math.min(colors.length - 1, i))];
	}
}
