/**
 * Stores a box's minimum and maximum x and y together with its owning LineOverlay.
 */
public class Rect {

  public double minX, minY, maxX, maxY;

  final LineOverlay owner;

  public Rect(
      LineOverlay owner, double minX, double minY,
      double maxX, double maxY)
  {
    this.owner = owner;

    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
  }
}
