/**
 * Soft notch around a center. scale returns 0 strictly between the edges, which sit half a unit
 * either side of the center. Outside the edges it returns r²/(1+r²), which rises toward 1, where r
 * is twice the distance past the edge divided by width.
 */
public class SoftWindowFunction
    extends Toggleable
{

  protected float center = 60f;

  protected float width = 4f;

  protected float lowerEdge = 59.5f;

  protected float upperEdge = 60.5f;


  public SoftWindowFunction()
  {
    setCenter(60f);
    setWidth(3f);
  }




  public void setCenter(float center)
  {
    // Changes under 0.01 are ignored, so the constructor's setCenter(60) leaves the edges at 59.5
    // and 60.5.
    if (Math.abs(center - this.center) < 0.01f) return;

    this.center = center;
    this.center = Math.max(0.5f, this.center);

    lowerEdge = this.center - 0.5f;
    upperEdge = this.center + 0.5f;

    enabled = true;
  }




  public void setWidth(float width)
  {
    if (Math.abs(width - this.width) < 0.01f) return;

    this.width = width;
    this.width = Math.max(0.5f, this.width);

    enabled = true;
  }




  @Override
  public float scale(float value)
  {
    float scaledValue = 0;

    if (value >= upperEdge)
    {
      // With width 3, a value of 62 is 1.5 past edge 60.5, so relPos is 1 and the result is 0.5.
      float relPos = 2 * Math.abs(value - upperEdge) / width;

      scaledValue = relPos * relPos / (1.0f + relPos * relPos);
    }

    if (value <= lowerEdge)
    {
      float relPos = 2 * Math.abs(lowerEdge - value) / width;

      scaledValue = relPos * relPos / (1.0f + relPos * relPos);
    }

    return scaledValue;
  }
}
