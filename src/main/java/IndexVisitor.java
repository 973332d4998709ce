/**
 * Per-index callbacks: a validity test, an offset lookup, and actions that apply an index to a
 * paint context, one array writer or a pair of them.
 */
public abstract interface IndexVisitor
{
  public abstract boolean isValidIndex(int index);

  public abstract int getIndexOffset(int index);

  public abstract void applyToNode(PaintContext context, int index);

  public abstract void applyToPair(ArrayWriter arrayWriter1, ArrayWriter arrayWriter2, int index);

  public abstract void applyToItem(ArrayWriter arrayWriter, int index);

}
