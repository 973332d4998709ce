// Short-time power spectra of a trace: for every sample, the power spectrum of a Hann-windowed stretch of the signal
// centred on it (time step in ms, frequencies in Hz); shown as dB within a range, or linear, in a number of levels
public class SpectrumModel {
	public int windowLength = 64;
	protected float[] waveform = new float[0];
	protected float start = 0, interval = 1;
	protected float[][] power = new float[0][0];
	protected float[][] spectra = new float[0][0];
	protected float maxPower = 0;
	protected boolean ready = false;
	protected int n = 2;

	public void setSignal(float[] samples, float start, float interval) {
		waveform = samples.clone();
		this.start = start;
		// Non-positive intervals become 1 so the frequency step stays finite.
		this.interval = interval > 0 ? interval : 1;
		ready = false;
	}

	public void update() {
		try {
			// Window length forced even, capped at the signal length, at least 2: windowLength 64
			// with 45 samples gives 44.
			n = Math.max(2, Math.min(windowLength, waveform.length) / 2 * 2);
			int half = n / 2;
			power = new float[waveform.length][half + 1];
			for (int i = 0; i < waveform.length; i++) {
				for (int k = 0; k <= half; k++) {
					double re = 0, im = 0;
					for (int j = 0; j < n; j++) {
						int s = i - half + j;
						// Window positions past either end add nothing, so spectra near the edges
						// use fewer samples.
						if (s < 0 || s >= waveform.length) continue;
						double w = (0.5 - 0.5 * Math.cos(2 * Math.PI * j / n)) * waveform[s], a = -2 * Math.PI * k * j / n;
						re += w * Math.cos(a);
						im += w * Math.sin(a);
					}
					power[i][k] = (float) (re * re + im * im);
				}
			}
			spectra = power;
			ready = true;
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// display values: with logScale, dB above (peak - range), else the power; rounded to levels steps of the top value
	public void setDisplay(float levels, float range, boolean logScale) {
		// Floor keeps log10 finite when all power is zero.
		float peak = 1e-30f;
		for (float[] row : power) for (float p : row) peak = Math.max(peak, p);
		float top = logScale ? range : peak;
		spectra = new float[power.length][];
		maxPower = 0;
		for (int i = 0; i < power.length; i++) {
			spectra[i] = new float[power[i].length];
			for (int k = 0; k < power[i].length; k++) {
				float v = logScale ? (float) Math.max(0, range + 10 * Math.log10(power[i][k] / peak)) : power[i][k];
				if (levels >= 1) v = Math.round(v / top * levels) * top / levels;
				spectra[i][k] = v;
				maxPower = Math.max(maxPower, v);
			}
		}
	}

	public boolean isReady() { return ready; }
	public float[][] getSpectra() { return spectra; }
	public float[] getWaveform() { return waveform; }
	public float getTimeStep() { return interval; }
	/**
	 * Interval is in ms, so 1000 turns it to Hz: n 64 at 1 ms gives 15.625 Hz.
	 */
	public double getFrequencyStep() { return 1000.0 / (n * interval); }
	public float getMaxPower() { return maxPower; }
}
