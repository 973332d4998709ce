/**
 * Holds min and max values with their indexes and a step; both bounds start unset, with index
 * -9999.
 */
public class ChartBounds
{
  public int minIndex, maxIndex;
  public boolean hasMin, hasMax;
  public double minValue, maxValue, step;

  final Owner owner;

  protected ChartBounds(Owner owner)
  {
    this.owner = owner;
    hasMin = hasMax = false;
    minIndex = maxIndex = -9999;
  }
}
