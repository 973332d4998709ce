/*
 * Collects straight line segments in data coordinates and serves as an index visitor that handles
 * all of them together, whatever index it is given. applyToNode maps each segment through the view
 * transform and draws it with one stroke and colour. applyToPair appends each segment's endpoints
 * to the x and y writers, so the lines can take part in range calculations.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

public class LineOverlay implements IndexVisitor
{
  /**
   * Each segment is drawn from its minX, minY point to its maxX, maxY point.
   */
  protected ArrayList<Rect> lines = new ArrayList<>();
  public Color color = new Color(255, 0, 0,128);
  public BasicStroke stroke = new BasicStroke(6);

  public void addLine
    ( double px1, double py1, double px2, double py2)
  {
    try
    {
      lines.add
        (new Rect(this, px1, py1,px2, py2));
    }
    catch (Exception e)
      { ErrorLog.log(e); }
  }

  public void clear()
    { lines.clear(); }

  @Override
  public boolean isValidIndex(int index)
    { return false; }

  @Override
  public int getIndexOffset(int index)
    { return 0; }

  @Override
  public void applyToNode(PaintContext d, int index)
  {
    try
    {
      // Lines are drawn only in pass 0, so later passes do not paint them again.
      if (d.pass != 0) return;
      ViewState view = d.state;
      ViewTransform transform = d.transform;
      Graphics2D g = d.graphics;

      g.setStroke(stroke);
      g.setColor(color);

      double mx = transform.getScaleX();
      double cx = transform.getOffsetX();
      double my = transform.getScaleY();
      double cy = transform.getOffsetY();

      Iterator<Rect> i =
        lines.iterator();

      while (i.hasNext())
      {
        Rect r = i.next();

        // A screen coordinate is scale times data plus offset, truncated to int; for example,
        // scale 2 and offset 10 map x=3 to 16.
        g.drawLine
          ( (int) (mx * r.minX + cx),
            (int) (my * r.minY + cy),
            (int) (mx * r.maxX + cx),
            (int) (my * r.maxY + cy));
      }
    }
    catch (Exception e)
      { ErrorLog.log(e); }
  }

  @Override
  public void applyToItem(ArrayWriter d, int index)
    { }

  @Override
  public void applyToPair
    ( ArrayWriter x, ArrayWriter y, int index)
  {
    try
    {
      Iterator<Rect> i = lines.iterator();

      while (i.hasNext())
      {
        Rect r = i.next();

        x.add(r.minX);
        x.add(r.maxX);
        y.add(r.minY);
        y.add(r.maxY);
      }
    }
    catch (Exception e)
    { ErrorLog.log(e); }
  }
}
