/**
 * Holds one segment's screen position, world position, half extents and value for an
 * InterpolationLayer.
 */
public class SegmentState
{
  public int screenX;
  public int screenY;
  public double x;
  public double y;
  public double halfWidth;
  public double halfHeight;
  public double value;
  final InterpolationLayer owner;


  public SegmentState(InterpolationLayer owner)
  {
    this.owner = owner;
  }


}
