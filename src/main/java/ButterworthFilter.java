/**
 * Computes a Butterworth low-pass gain, 1/sqrt(1+(f/cutoff)^(2·order)), giving about 0.707 when f
 * equals cutoff; setters ignore near-equal values, clamp cutoff above zero and order to at least
 * one, then enable the filter.
 */
public class ButterworthFilter
     extends Toggleable
{
  protected float cutoff = 35;
  protected int order = 4;

  public void setCutoff(float cutoffFreq)
  {
    if (Math.abs(cutoffFreq - cutoff) < .01f)
      return;
    cutoff = cutoffFreq;
    cutoff = Math.max(.00001f, cutoff);
    enabled = true;
  }

  public void setOrder(int filterOrder)
  {
    if (filterOrder == order)
      return;
    order = filterOrder;
    order = Math.max(1, order);
    enabled = true;
  }

  @Override
  public float scale(float freq)
  {
    return (float) Math.sqrt(1. / (1. + (float) Math.pow(freq / cutoff,
      2. * order)));
  }
}
