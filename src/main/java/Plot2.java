/*
 * Draws each record's samples as a wiggle centred on its record index, with the time axis inverted
 * so time grows downward. All traces share one amplitude scale. When data is set, the panel tells
 * its SampleHandler the first record's sample count and time range.
 */
import java.awt.Color;
import java.awt.Graphics2D;

// Trace plot: the samples of a table's records as wiggle traces side by side (x: record number, y: time downwards)
public class Plot2 extends PlotPanel {
	public SampleHandler handler;

	public Plot2() {
		context.transform.setType(LayerType2.Inverted);
	}

	// shows the traces and tells the handler their sample count and time range
	public void setData(DataTable2 data) {
		try {
			super.setData(data);
			// Only record 0 is measured, so traces with other start times or lengths are reported
			// by the first one's values.
			if (handler == null || data == null || data.getRowCount() == 0) return;
			DataSeries s = data.getRecord(0).getSeries();
			handler.accept(this, s.getSampleCount(), s.getStartTime(), s.getStartTime() + s.getSampleInterval() * (s.getSampleCount() - 1));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void applyToNode(PaintContext context, int index) {
		try {
			if (data == null || context.pass != 1) return;
			Graphics2D g = context.graphics;
			g.setColor(Color.BLACK);
			g.setStroke(Styles.thin);
			// The tiny floor keeps the division defined when every trace is silent. Scaling by the
			// largest amplitude of all traces times 0.45 keeps each wiggle within ±0.45 of its
			// index when getMaxAmplitude is the largest absolute sample.
			float max = 1e-12f;
			for (int r = 0; r < data.getRowCount(); r++) max = Math.max(max, data.getRecord(r).getSeries().getMaxAmplitude());
			for (int r = 0; r < data.getRowCount(); r++) {
				DataSeries s = data.getRecord(r).getSeries();
				float[] v = new float[s.getSampleCount()];
				s.getSamples(v);
				for (int i = 1; i < v.length; i++)
					context.drawLine(r + 0.45 * v[i - 1] / max, s.getStartTime() + (i - 1) * s.getSampleInterval(),
							r + 0.45 * v[i] / max, s.getStartTime() + i * s.getSampleInterval());
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
		try {
			if (data == null || data.getRowCount() == 0) return;
			// The x extent runs from −1 to the row count, a margin of one trace on each side of
			// indexes 0 to n−1.
			xs.add(-1);
			xs.add(data.getRowCount());
			for (int r = 0; r < data.getRowCount(); r++) {
				DataSeries s = data.getRecord(r).getSeries();
				ys.add(s.getStartTime());
				ys.add(s.getStartTime() + s.getSampleInterval() * (s.getSampleCount() - 1));
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
