/**
 * Plain holder of a labelled segment's dimensions and start and end offsets.
 */
public class SegmentRecord
{
  public String label;
  public int width;
  public int height;
  public int depth;
  public double startOffset;
  public double endOffset;
}
