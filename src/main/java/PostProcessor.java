// The last stage before a section is drawn (ImageExportPanel): each trace scaled to a largest amplitude of 1
// (trace balance)
public class PostProcessor {
	/**
	 * Each trace is divided by its own largest amplitude, so every trace ends with a largest
	 * absolute value of 1.
	 */
	public void apply(DataTable2 data) {
		for (int i = 0; i < data.getRowCount(); i++) {
			DataSeries s = data.getRecord(i).getSeries();
			float max = s.getMaxAmplitude();
			// Traces whose largest amplitude is zero or below are left as they are, which avoids
			// dividing by zero.
			if (max <= 0) continue;
			float[] v = new float[s.getSampleCount()];
			s.getSamples(v);
			for (int k = 0; k < v.length; k++) v[k] /= max;
			s.setSamples(v, v.length);
		}
	}
}
