/**
 * Four int bounds, each starting at -9999, tied to the MultiFileSource passed in.
 */
public class RangeBounds
{
  public int minLeft = -9999;
  public int maxLeft = -9999;
  public int minRight = -9999;
  public int maxRight = -9999;

  final MultiFileSource owner;


  protected RangeBounds(MultiFileSource owner)
  {
	this.owner = owner;
  }
}
