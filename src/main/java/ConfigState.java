/**
 * Holds the settings of one SpectrumAverager: enabled flag, value range, offset, scale, axis
 * scales, history and samples. It starts disabled, with x and y scales of 1 and a new
 * HistoryBuffer.
 */
public class ConfigState
{
  public static int instanceCount = 0;
  public boolean enabled;
  public float minValue;
  public float maxValue;
  public float offsetValue;
  public float scaleValue;
  public float xScale;
  public float yScale;
  public HistoryBuffer history;
  public float[] samples;
  
  final SpectrumAverager owner;
  
  protected ConfigState(SpectrumAverager owner)
  {
    this.owner = owner;
    this.enabled = false;
    this.xScale = 1.0F;
    this.yScale = 1.0F;
    this.history = new HistoryBuffer();
  }
}
