public class SegmentState
{
  public int startIndex;
  public int endIndex;
  public double startValue;
  public double endValue;
  public double minValue;
  public double maxValue;
  public double currentValue;
  final InterpolationLayer owner;


  public SegmentState(InterpolationLayer owner)
  {
    this.owner = owner;
  }


}
