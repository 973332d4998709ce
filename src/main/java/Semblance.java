// The LWRS semblance, the answer to an LwrsRequest. For each analysed trace c of the profile, the traces within the
// half-width around it are stacked along the linear moveout of each trial velocity v, t = t0 + (|x| - |xc|) / v; the
// semblance of that stack in a sliding window (sum of the squared stack over N times the sum of the squared amplitudes,
// N the traces in the stack) is taken at its best start time in the gate. Each sample is picked at its highest semblance.
public class Semblance {
	public static void answer(LwrsRequest request) {
		try {
			LwrsProfile profile = request.profile;
			LwrsSettings s = request.settings;
			DataTable2 traces = profile.getTraces();
			int n = traces.getRowCount(), length = 0;
			float[][] data = new float[n][];
			for (int i = 0; i < n; i++) {
				DataSeries series = traces.getRecord(i).getSeries();
				data[i] = new float[series.getSampleCount()];
				series.getSamples(data[i]);
				length = Math.max(length, data[i].length);
			}
			// The first trace's interval and start time serve for all traces. An interval of 0 or
			// less is taken as 1.
			DataSeries first = traces.getRecord(0).getSeries();
			double dt = first.getSampleInterval() > 0 ? first.getSampleInterval() : 1.0, t0 = first.getStartTime();
			// The window is in samples and is at least 1. For example, 0.05 over 0.004 is 12.5,
			// which rounds to 13.
			int g0 = 0, g1 = length - 1, window = Math.max(1, (int) Math.round(s.window / dt));
			if (!s.useDefaultRanges) {
				// The gate is clipped to the longest trace. A gate that ends before it starts
				// yields 0 from scan.
				g0 = Math.max(0, (int) Math.round((s.gateStart - t0) / dt));
				g1 = Math.min(length - 1, (int) Math.round((s.gateEnd - t0) / dt));
			}
			double[] velocities = s.velocities();
			SampleList samples = profile.getSamples();
			samples.clear();
			for (int c = 0; c < n; c++) {
				double x = profile.getOffset(c);
				// Traces with an offset outside start..end get no sample at all.
				if (!s.useDefaultRanges && (x < s.start || x > s.end)) continue;
				LwrsSample sample = new LwrsSample(c, x);
				sample.velocities = velocities;
				sample.semblance = new double[velocities.length];
				// Near the ends of the profile the stack is clamped and holds fewer traces.
				int a = Math.max(0, c - s.halfWidth), b = Math.min(n - 1, c + s.halfWidth);
				for (int k = 0; k < velocities.length; k++)
					sample.semblance[k] = scan(data, profile.offsets, a, b, c, 1000.0 / (velocities[k] * dt), g0, g1, window);
				int best = sample.indexOfMaximum();
				// A sample whose semblance has no maximum stays unpicked but is still listed.
				if (best >= 0) sample.pick(velocities[best]);
				samples.add(sample);
				if (request.controller != null) request.controller.add(sample);
			}
			profile.options = s;
			if (request.controller != null) request.controller.finish(profile);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// the highest semblance, over the window starts g0..g1, of traces a..b stacked along the slowness p (samples per
	// metre of |offset| beyond trace c's); 0 where the window holds no amplitude
	public static double scan(float[][] data, double[] offsets, int a, int b, int c, double p, int g0, int g1, int window) {
		if (g1 < g0) return 0;
		// These are prefix sums, with num[0] and den[0] at 0. They cover every window start plus
		// one window length.
		int span = g1 - g0 + window;
		double[] num = new double[span + 1], den = new double[span + 1];
		for (int i = 0; i < span; i++) {
			double sum = 0, squares = 0;
			for (int j = a; j <= b; j++) {
				double v = valueAt(data[j], g0 + i + p * (Math.abs(offsets[j]) - Math.abs(offsets[c])));
				sum += v;
				squares += v * v;
			}
			num[i + 1] = num[i] + sum * sum;
			den[i + 1] = den[i] + squares;
		}
		double best = 0;
		for (int i = 0; i <= g1 - g0; i++) {
			// Window sums come from prefix differences. Windows with no energy are skipped rather
			// than divided by 0.
			double d = den[i + window] - den[i];
			if (d > 0) best = Math.max(best, (num[i + window] - num[i]) / ((b - a + 1) * d));
		}
		return best;
	}

	// a trace's value at a fractional sample, linear between samples, 0 outside the trace
	static double valueAt(float[] trace, double t) {
		// Beyond the last sample the value is 0; exactly at the last sample it is that sample.
		if (t < 0 || t > trace.length - 1) return 0;
		int i = (int) t;
		double f = t - i;
		return i + 1 < trace.length ? trace[i] * (1 - f) + trace[i + 1] * f : trace[i];
	}
}
