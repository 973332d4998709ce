/*
 * Shows a histogram of every sample in a trace table, with a line of text below it. setData reads
 * the table twice. The first pass finds the samples' minimum and maximum. The second pass bins
 * each sample into 200 bins over that range. It then updates the maximum count and the text, and
 * repaints.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

// Value histogram of a table's trace samples (a Histogram in a HistogramPanel3), with their count and range below
public class ChartContext extends JPanel {
	protected Histogram histogram = new Histogram(this);
	protected HistogramPanel3 panel = new HistogramPanel3(this, histogram);
	protected JLabel info = new JLabel(" ");

	public ChartContext() {
		super(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		add(info, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(500, 300));
	}

	public void setData(DataTable2 data) {
		try {
			ArrayWriter range = new ArrayWriter();
			for (int r = 0; r < data.getRowCount(); r++) range.add(samplesOf(data, r));
			// An empty table falls back to the range 0 to 1, so the histogram still has a span to
			// bin over.
			histogram.reset(range.getCount() > 0 ? range.getMin() : 0, range.getCount() > 0 ? range.getMax() : 1, 200);
			for (int r = 0; r < data.getRowCount(); r++)
				for (float v : samplesOf(data, r)) histogram.add(v);
			histogram.updateMaxCount();
			info.setText(range.getCount() + " samples, " + NameValidator.format(histogram.min, histogram.max - histogram.min, true) + " to "
					+ NameValidator.format(histogram.max, histogram.max - histogram.min, true));
			panel.repaint();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	protected float[] samplesOf(DataTable2 data, int record) {
		DataSeries s = data.getRecord(record).getSeries();
		float[] v = new float[s.getSampleCount()];
		s.getSamples(v);
		return v;
	}
}
