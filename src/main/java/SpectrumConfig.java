// Owner of a PolarSpectrum: the number of angles its response is sampled at.
public class SpectrumConfig {
  /**
   * Stored as given; nothing here rejects zero or negative counts.
   */
  public int angleCount;
}
