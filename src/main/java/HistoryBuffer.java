// One trace held as a function of time: its samples from a start time at a sample interval (ms),
// read at any time by linear interpolation (0 outside the trace).
public class HistoryBuffer {
  protected float[] samples = null;
  protected float start = 0f;
  protected float interval = 1f;

  public void load(float[] values, float startTime, float sampleInterval) {
    // Copied, so later changes to the caller's array leave the trace unchanged.
    samples = values.clone();
    start = startTime;
    interval = sampleInterval;
  }

  public boolean isReady() {
    return samples != null && interval > 0f;
  }

  /**
   * Call only after load, because samples is null before.
   */
  public float valueAt(float time) {
    // For example, start 100, interval 4 and time 106 give 1.5, halfway between samples 1 and 2.
    float position = (time - start) / interval;
    int i = (int) Math.floor(position);
    if (i < 0 || i + 1 >= samples.length) return 0f;
    float f = position - i;
    return samples[i] * (1f - f) + samples[i + 1] * f;
  }
}
