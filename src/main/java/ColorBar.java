import java.awt.Color;
import java.awt.Graphics2D;

// The section layer of a shot image: the traces of a trace table as wiggles with filled lobes, in the colours of a
// colour table (ItemTableModel rows Wiggle, Positive, Negative: shown, line, fill), down in time; across evenly
// (1, 2, ...) or spread over a header value range
public class ColorBar implements IndexVisitor {
	protected DataTable2 data = new DataTable2();
	protected HeaderType headerType = HeaderType.UniformSpacing;
	protected double rangeStart = 0, rangeEnd = 1;
	protected ItemTableModel colors = ItemTableModel.create();

	public void setData(DataTable2 data) {
		this.data = data;
	}

	public void setHeaderType(HeaderType type) {
		headerType = type;
	}

	public void setRange(double start, double end) {
		rangeStart = start;
		rangeEnd = end;
	}

	// the distance between neighbouring traces
	protected double spacing() {
		int n = data.getRowCount();
		// Uniform spacing, or fewer than two traces, gives 1. Otherwise it is range over gaps: 0
		// to 100 over 11 traces gives 10.
		return headerType == HeaderType.UniformSpacing || n < 2 ? 1.0 : (rangeEnd - rangeStart) / (n - 1);
	}

	protected double positionOf(int trace) {
		// Uniform positions start at 1, not 0.
		return headerType == HeaderType.UniformSpacing ? trace + 1 : rangeStart + trace * spacing();
	}

	protected double timeOf(DataSeries s, int sample) {
		// A non-positive sample interval counts as 1.
		return s.getStartTime() + sample * (s.getSampleInterval() > 0 ? s.getSampleInterval() : 1.0);
	}

	public boolean isValidIndex(int index) {
		return true;
	}

	public int getIndexOffset(int index) {
		return 0;
	}

	public void applyToNode(PaintContext context, int index) {
		try {
			Graphics2D g = context.graphics;
			ViewTransform t = context.transform;
			float max = 0;
			for (int i = 0; i < data.getRowCount(); i++) max = Math.max(max, data.getRecord(i).getSeries().getMaxAmplitude());
			// The largest amplitude swings half a spacing from its axis. With all amplitudes zero,
			// the divisor is 1.
			double half = 0.5 * spacing() / (max > 0 ? max : 1);
			for (int i = 0; i < data.getRowCount(); i++) {
				DataSeries s = data.getRecord(i).getSeries();
				float[] v = new float[s.getSampleCount()];
				s.getSamples(v);
				double x = positionOf(i);
				int axis = (int) (t.getScaleX() * x + t.getOffsetX()), lastX = axis, lastY = 0;
				for (int k = 0; k < v.length; k++) {
					int px = (int) (t.getScaleX() * (x + v[k] * half) + t.getOffsetX());
					int py = (int) (t.getScaleY() * timeOf(s, k) + t.getOffsetY());
					// Row 1 styles positive samples and row 2 negative ones; zero counts as
					// positive.
					int lobe = v[k] >= 0 ? 1 : 2;
					// Column 1 says whether the lobe is shown. Column 3 gives the fill colour,
					// drawn from axis to sample.
					if ((Boolean) colors.getValueAt(lobe, 1)) {
						g.setColor((Color) colors.getValueAt(lobe, 3));
						g.drawLine(axis, py, px, py);
					}
					// The wiggle line joins consecutive samples, so it starts at the second.
					if (k > 0 && (Boolean) colors.getValueAt(0, 1)) {
						g.setColor((Color) colors.getValueAt(0, 2));
						g.drawLine(lastX, lastY, px, py);
					}
					lastX = px;
					lastY = py;
				}
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// across: the traces' positions and half a spacing beyond; down: their time spans
	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
		int n = data.getRowCount();
		// An empty table adds no bounds.
		if (n == 0) return;
		// The bounds extend one full spacing beyond the first and last trace.
		xs.add(positionOf(0) - spacing());
		xs.add(positionOf(n - 1) + spacing());
		for (int i = 0; i < n; i++) {
			DataSeries s = data.getRecord(i).getSeries();
			ys.add(timeOf(s, 0));
			ys.add(timeOf(s, Math.max(0, s.getSampleCount() - 1)));
		}
	}

	public void applyToItem(ArrayWriter values, int index) {
		for (int i = 0; i < data.getRowCount(); i++) values.add(data.getRecord(i).getSeries().getMaxAmplitude());
	}
}
