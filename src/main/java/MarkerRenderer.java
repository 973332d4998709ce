/*
 * Paints a marker at the world point worldX, worldY during paint pass 1: a translucent crosshair
 * spanning the canvas through that point when showCross is set, and a filled dot when showDot is
 * set, both in crossColor. Both flags start true. Exceptions are logged.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class MarkerRenderer implements IndexVisitor {
  final Chart owner;
  public double worldX;
  public double worldY;
  public Color crossColor;
  public boolean showDot;
  public boolean showCross;
  protected MarkerRenderer(Chart owner) {
    this.owner = owner;
    crossColor = new Color(192, 192, 192, 128);   // silver - default
    showDot = true;
    showCross = true;
  }
  @Override
  public boolean isValidIndex(int index) {
    return false;
  }
  @Override
  public int getIndexOffset(int index) {
    return 1;
  }
  @Override
  public void applyToNode(PaintContext context, int index) {
    try {
      // Every pass other than 1 returns without drawing.
      if (context.pass != 1) {
        return;
      }
      ViewTransform canvas = context.transform;
      Graphics2D g = context.graphics;
      int size = 13;
      double scaleX = canvas.getScaleX();
      double offsetX = canvas.getOffsetX();
      double scaleY = canvas.getScaleY();
      double offsetY = canvas.getOffsetY();
      // World to pixel: scale plus offset, truncated to int.
      int px = (int)(scaleX * worldX + offsetX);
      int py = (int)(scaleY * worldY + offsetY);
      // Integer halving gives 6 for size 13, so the dot spans px minus 6 through px plus 6,
      // centred on the point.
      int radius = size / 2;
      try {
        g.setColor(crossColor);
        if (showCross) {
          g.drawLine(px, 0, px, canvas.getPixelHeight());  // draw vertical line
          g.drawLine(0, py, canvas.getPixelWidth(), py);  // draw horizontal line
        }
      } catch (Exception ex) {
        throw ex;
      }
      try {
        if (showDot) {
          g.fillOval(px - radius, py - radius, size, size);
        }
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
