/*
 * Implements a drag-to-select rectangle driven by mouse events. A press of the chosen button
 * starts a drag, drag events move the current corner, and release ends it and decides whether it
 * was only a click; each point is kept in pixels and in world coordinates from the event target.
 * Listeners are notified on every drag when repaintOnDrag is set, and on release, and then read
 * the public fields. While a drag is active, paint draws the rectangle, or a full-width band when
 * fillBackground is set; reset abandons a drag.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class SelectionTool
     extends Tool
{
  public boolean drawBorder = false;
  public Color borderColor = Color.BLACK;
  public Stroke borderStroke = new BasicStroke(2.0f);
  public boolean fillEnabled = true;
  public Color fillColor = new Color(192, 192, 255, 128);
  public boolean dragging = false;
  public boolean repaintOnDrag = true;
  /**
   * Only presses of this button start a selection; BUTTON3 is usually the right mouse button.
   */
  public int mouseButton = MouseEvent.BUTTON3;
  public int startX, startY, currentX, currentY;
  public double startUserX, startUserY,
           currentUserX, currentUserY;
  /**
   * Set only on a release that moved under 5 pixels on both axes, and cleared by the next idle
   * event, so listeners must read it during the release notification.
   */
  public boolean clickOnly = true;
  public boolean fillBackground = false;

  @Override
  public void onMouseEvent(InputState evt)
  {
    try
    {
      // While idle, every event clears clickOnly and busy, and only a press of mouseButton begins
      // a drag, seeding start and current with the same point.
      if (!dragging)
      {
        clickOnly = false;
        busy = false;
        if (evt.status != EventType2.MousePressed)
          return;
        if (evt.mouseEvent.getButton() != mouseButton)
          return;
        startX = evt.mouseX;
        startY = evt.mouseY;
        startUserX = evt.target.toWorldX(startX);
        startUserY = evt.target.toWorldY(startY);
        currentY = evt.mouseY;
        currentX = evt.mouseX;
        currentUserX = evt.target.toWorldX(currentX);
        currentUserY = evt.target.toWorldY(currentY);
        dragging = true;
        return;
      }
      // While dragging, events other than drag and release are ignored.
      if (evt.status == EventType2.MouseDragged)
      {
        clickOnly = false;
        busy = true;
        currentY = evt.mouseY;
        currentX = evt.mouseX;
        currentUserX = evt.target.toWorldX(currentX);
        currentUserY = evt.target.toWorldY(currentY);
        if (repaintOnDrag)
          notifyListeners(this, null);
      }
      else if (evt.status == EventType2.MouseReleased)
      {
        busy = false;
        dragging = false;
        currentY = evt.mouseY;
        currentX = evt.mouseX;
        currentUserX = evt.target.toWorldX(currentX);
        currentUserY = evt.target.toWorldY(currentY);
        // counts as a click when the drag is short along both axes
        if (Math.abs(currentX - startX) < 5
              && Math.abs(currentY - startY) < 5)
          clickOnly = true;
        else
          clickOnly = false;
        notifyListeners(this, null);
      }
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
    }
  }

  @Override
  public void paint(PaintContext ctx)
  {
    try
    {
      if (!dragging)
        return;
      Graphics2D g = ctx.graphics;
      if (fillBackground)
      {
        int width = ctx.transform.getPixelWidth();
        // The band covers every pixel column and the rows between the corners; the added 1 keeps a
        // zero-height drag one pixel tall.
        int top = Math.min(startY, currentY),
          totalHeight = 1
          + Math.abs(startY - currentY);
        try
        {
          if (fillEnabled)
          {
            g.setColor(fillColor);
            g.fillRect(0, top, width, totalHeight);
          }
        }
        catch (Exception finEx)
        {
          throw finEx;
        }
        // When loopGuard is zero the band is the only thing drawn.
        if (Tool.loopGuard == 0)
          return;
      }
      int xx = Math.min(startX, currentX);
      int yy = Math.min(startY, currentY);
      // Both corner pixels are included, so start 10 and current 14 give a width of 5.
      int w = 1 + Math.abs(startX - currentX);
      int h = 1 + Math.abs(startY - currentY);
      try
      {
        if (this.drawBorder)
        {
          g.setColor(borderColor);
          g.setStroke(borderStroke);
          g.drawRect(xx, yy, w, h);
        }
      }
      catch (Exception finEx)
      {
        throw finEx;
      }
      try
      {
        if (fillEnabled)
        {
          g.setColor(fillColor);
          g.fillRect(xx, yy, w, h);
        }
      }
      catch (Exception finEx)
      {
        throw finEx;
      }
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
    }
  }

  @Override
  public void reset()
  {
    try
    {
      // Clearing dragging makes the next event start a fresh selection and stops paint from
      // drawing.
      dragging = false;
      busy = false;
    }
    catch (Exception e)
    {
      ErrorHandler.handle(e);
    }
  }
}
