// Measures how noisy a trace is: the share of its energy that a moving average over a window of samples removes.
public class ParameterSet {
  public float measure(float[] samples, int window) {
    // half is at least 1, so a window of 0 or 1 still averages up to three samples, and fewer at
    // the trace ends.
    int half = Math.max(1, window / 2);
    double total = 0, removed = 0;
    for (int i = 0; i < samples.length; i++) {
      int from = Math.max(0, i - half), to = Math.min(samples.length - 1, i + half);
      double mean = 0;
      for (int j = from; j <= to; j++) mean += samples[j];
      mean /= to - from + 1;
      removed += (samples[i] - mean) * (samples[i] - mean);
      total += samples[i] * samples[i];
    }
    // An empty or all-zero trace gives 0 instead of dividing by zero.
    return total > 0 ? (float) (removed / total) : 0f;
  }
}
