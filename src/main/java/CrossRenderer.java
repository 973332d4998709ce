/*
 * Draws a grid's lines across the canvas during paint pass 0. applyToNode reads the target grid's
 * angle and, for an axis-aligned grid, calls drawGuides for horizontal lines or drawAxes for
 * vertical ones; each finds the cell indices inside the visible span and maps them through the
 * target and view transform to pixel lines. Exceptions are logged, not thrown.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class CrossRenderer implements IndexVisitor {
  /**
   * Grid whose lines are drawn; while null, applyToNode draws nothing.
   */
  public RotatedGrid target;
  @Override
  public boolean isValidIndex(int index) {
    // No index is ever accepted and the offset is always zero; painting goes only through
    // applyToNode.
    return false;
  }
  @Override
  public int getIndexOffset(int index) {
    return 0;
  }
  @Override
  public void applyToNode(PaintContext context, int index) {
    try {
      if (target == null) {
        return;
      }
      // Only pass 0 draws; every other pass returns at once.
      if (context.pass != 0) {
        return;
      } 
      ViewState viewstate = context.state;
      ViewTransform canvas = context.transform;
      Graphics2D g = context.graphics;
      double scaleX = canvas.getScaleX();
      double offsetX = canvas.getOffsetX();
      double scaleY = canvas.getScaleY();
      double offsetY = canvas.getOffsetY();
      g.setStroke(Styles.thin);
      g.setColor(Color.BLACK);
      int canvasWidth = canvas.getPixelWidth();
      int canvasHeight = canvas.getPixelHeight();
      double v = Math.min(canvas.getSpanX(), canvas.getSpanY());
      double h = Math.max(canvas.getSpanX(), canvas.getSpanY());
      double cellSize = target.getCellSize();
      double gridOriginX = target.getOriginX();
      double gridOriginY = target.getOriginY();
      double radians0 = target.getAngle();
      double cos = Math.cos(radians0);
      double sin = Math.sin(radians0);
      // An angle whose cosine is within 1e-5 of zero, such as a quarter turn, goes to drawGuides;
      // one whose sine is that close to zero goes to drawAxes; any other angle draws no lines.
      if (Math.abs(cos) < 1e-5) {
        drawGuides(context);
        return;
      }
      if (Math.abs(sin) < 1e-5) {
        drawAxes(context);
        return;
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  protected void drawGuides(PaintContext context) {
    try {
      ViewState viewstate = context.state;
      ViewTransform canvas = context.transform;
      Graphics2D g = context.graphics;
      double scaleX = canvas.getScaleX();
      double offsetX = canvas.getOffsetX();
      double scaleY = canvas.getScaleY();
      double offsetY = canvas.getOffsetY();
      g.setStroke(Styles.thin);
      g.setColor(Color.BLACK);
      int canvasWidth = canvas.getPixelWidth();
      int canvasHeight = canvas.getPixelHeight();
      double v = Math.min(canvas.getSpanX(), canvas.getSpanY());
      double h = Math.max(canvas.getSpanX(), canvas.getSpanY());
      double cellSize = target.getCellSize();
      double gridOriginX = target.getOriginX();
      double gridOriginY = target.getOriginY();
      double radians0 = target.getAngle();
      double cos = Math.cos(radians0);
      double sin = Math.sin(radians0);
      // one line across the view at each cell of the grid
      double first = (canvas.minY() - gridOriginY) / (cellSize * sin), last = (canvas.maxY() - gridOriginY) / (cellSize * sin);
      // Min and max keep the loop ascending when a negative sine makes first exceed last; the
      // start is floored and the end inclusive.
      for (int i = (int) Math.floor(Math.min(first, last)); i <= Math.max(first, last); i++) {
        int py = (int) (scaleY * target.cellToY(i) + offsetY);
        g.drawLine(0, py, canvasWidth, py);
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  protected void drawAxes(PaintContext context) {
    try {
      ViewState viewstate = context.state;
      ViewTransform canvas = context.transform;
      Graphics2D g = context.graphics;
      double scaleX = canvas.getScaleX();
      double offsetX = canvas.getOffsetX();
      double scaleY = canvas.getScaleY();
      double offsetY = canvas.getOffsetY();
      g.setStroke(Styles.thin);
      g.setColor(Color.BLACK);
      int canvasWidth = canvas.getPixelWidth();
      int canvasHeight = canvas.getPixelHeight();
      double v = Math.min(canvas.getSpanX(), canvas.getSpanY());
      double h = Math.max(canvas.getSpanX(), canvas.getSpanY());
      double cellSize = target.getCellSize();
      double gridOriginX = target.getOriginX();
      double gridOriginY = target.getOriginY();
      double radians0 = target.getAngle();
      double cos = Math.cos(radians0);
      double sin = Math.sin(radians0);
      // one line down the view at each cell of the grid
      double first = (canvas.minX() - gridOriginX) / (cellSize * cos), last = (canvas.maxX() - gridOriginX) / (cellSize * cos);
      for (int i = (int) Math.floor(Math.min(first, last)); i <= Math.max(first, last); i++) {
        int px = (int) (scaleX * target.cellToX(i) + offsetX);
        g.drawLine(px, 0, px, canvasHeight);
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  protected void drawMarker(Graphics2D g, Kind markerType, int xPixels, int yPixels, int radius) {
    int haltFlag = PolygonRegion.haltFlag;
    try {
      int temp;
      // Half the size sets the corner offset; with radius 9, temp is 4, so the shape spans from x
      // minus 4 over 9 pixels.
      temp = radius / 2;
      try {
        if (markerType == Kind.X) {
          g.drawLine(xPixels - temp, yPixels - temp, xPixels + temp, yPixels + temp);
          g.drawLine(xPixels - temp, yPixels + temp, xPixels + temp, yPixels - temp);
          // While haltFlag is nonzero, an X or a hollow oval falls through and also gets the
          // filled square below.
          if (haltFlag == 0) {
            return;
          }
        }
        if (markerType == Kind.HollowOval) {
          g.drawOval(xPixels - temp, yPixels - temp, radius, radius);
          if (haltFlag == 0) {
            return;
          }
        }
        // Every other kind is a filled square of side radius.
        g.fillRect(xPixels - temp, yPixels - temp, radius, radius);
      } catch (Exception ex) {
        throw ex;
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }
  @Override
  public void applyToPair(ArrayWriter fromItems, ArrayWriter toItems, int index) {
  }
  @Override
  public void applyToItem(ArrayWriter items, int index) {
  }
}
