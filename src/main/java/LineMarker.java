/*
 * Draws a straight segment between two points given in plot space, with an optional marker at each
 * end, and adds its endpoints to a pair of coordinate writers. A visitor caller can ask
 * isValidIndex, which says yes only while the line is visible and still pending. applyToNode
 * paints only on the paint pass equal to layer, maps both points through the view transform's
 * scale and offset, and clears pending after a complete draw. applyToPair appends both endpoints
 * whenever the line is visible. All coordinates and styles are public fields that the caller sets
 * before painting.
 */
import java.awt.Color;
import java.awt.Graphics2D;

// Line between two points with a marker at each end, drawn over a plot
public class LineMarker implements IndexVisitor {
  /**
   * Coordinates are in plot space, not pixels, and applyToNode converts them.
   */
  public double startX;
  public double startY;
  public double endX;
  public double endY;
  public boolean visible;
  /**
   * Starts true. After one complete draw it becomes false and isValidIndex then reports false, so
   * the line is offered only once unless a caller sets this again.
   */
  public boolean pending;
  public Kind startMarker;
  public Color startMarkerColor;
  public int startMarkerSize;
  public Kind endMarker;
  public Color endMarkerColor;
  public int endMarkerSize;
  public boolean showMarkers;
  /**
   * Paint pass this line belongs to. It is returned as the index offset and compared with
   * context.pass.
   */
  public int layer;
  public Color lineColor;

  public LineMarker() {
    visible = false;
    pending = true;
    startMarker = Kind.X;
    startMarkerColor = Color.BLUE;
    startMarkerSize = 11;
    endMarker = Kind.HollowOval;
    endMarkerColor = Color.GREEN;
    endMarkerSize = 11;
    showMarkers = true;
    layer = 0;
    lineColor = Color.YELLOW;
  }

  @Override
  public boolean isValidIndex(int i) {
    if (!visible) return false;
    return pending; // true until the line has been drawn once
  }

  @Override
  public int getIndexOffset(int i) {
    return layer;
  }

  @Override
  public void applyToNode(PaintContext context, int k) {
    try {
      if (!visible) return;
      if (context.pass != this.layer) return;
      System.out.println(debugLine);
      ViewState state = context.state;
      ViewTransform t = context.transform;
      Graphics2D g = context.graphics;
      double kx = t.getScaleX();
      double ax = t.getOffsetX();
      double ky = t.getScaleY();
      double ay = t.getOffsetY();
      g.setStroke(Styles.medium);
      // Pixel is scale times coordinate plus offset, truncated to int. For example, scale 2,
      // offset 10 and startX 3.7 give 17.4, which is drawn at 17.
      int sx = (int) (kx * startX + ax);
      int sy = (int) (ky * startY + ay);
      try {

        g.setColor(startMarkerColor);
        if (showMarkers) {
          drawMarker(g, startMarker, sx, sy, startMarkerSize);
        }
      } catch(Exception e) {
        throw e;
      }
      int ex = (int) (kx * endX + ax);
      int ey = (int) (ky * endY + ay);
      try {
        g.setColor(endMarkerColor);
        if (showMarkers) {
          drawMarker(g, endMarker, ex, ey, endMarkerSize);
        }
      } catch (Exception e) {
        throw e;
      }

      // The line is drawn after both markers, so it lies on top of them.
      g.setColor(lineColor);
      g.drawLine(sx, sy, ex, ey);
      // This is reached only when nothing above threw, because an exception jumps straight to the
      // log call.
      pending = false;
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  private static final String debugLine = unmask("E:sc;d2om~{sytz~=");

  // Strings are stored XOR-masked
  private static String unmask(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 9;
          break;
        case 1:
          key = 83;
          break;
        case 2:
          key = 29;
          break;
        case 3:
          key = 6;
          break;
        default:
          key = 27;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  protected void drawMarker(
      Graphics2D g,
      Kind marker,
      int x,
      int y,
      int size) {
    try {
      // Integer halving: size 11 gives s 5, so the X spans 10 pixels while the oval uses the full
      // 11.
      int s = size / 2;
      try {
        if (marker == Kind.X) {
          g.drawLine(x - s, y - s, x + s, y + s);
          g.drawLine(x - s, y + s, x + s, y - s);
          if ((PolygonRegion.haltFlag == 0)) return;
        }
      } catch (Exception e) {
        throw e;
      }
      try {
        if (marker == Kind.HollowOval) {
          g.drawOval(x - s, y - s, size, size);
          if ((PolygonRegion.haltFlag == 0)) return;
        }
      } catch (Exception e) {
        throw e;
      }
      // A kind other than X or HollowOval reaches this filled square of side size.
      g.fillRect(x - s, y - s, size, size);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  @Override
  public void applyToPair(ArrayWriter dx, ArrayWriter dy, int k) {
    try {
      if (!visible) return;
      // Start then end are appended, so each call adds two entries to both writers, paired by
      // position.
      dx.add(startX);
      dy.add(startY);
      dx.add(endX);
      dy.add(endY);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  /**
   * Nothing is written for single items.
   */
  @Override
  public void applyToItem(ArrayWriter writer, int k) {

  }

}
