import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/*
* Creates a series of line segments for graphics editor.
*/
public class PolylineTool extends Tool{
  
  // fields for current line segment being created or edited
  public boolean active = false;
  public Color lineColor = Color.YELLOW;
  public Stroke lineStroke = new BasicStroke(4);
  public int pointCount = 0;
  public float[] pointXs = new float[200];
  public float[] pointYs = new float[200];
  public float cursorX = 0; // current point at motion/hover
  public float cursorY = 0;
  // fields for committed line segment(s)
  public int activeCount = 0;
  public float[] committedXs = new float[200];
  public float[] committedYs = new float[200];
  // settings for tool behavior
  public boolean autoCommit = true;
  public float minSegmentLength = 50.0f;
  public Calibration calibration = null;
  public boolean modified = false;
  
  // double-click detection
  protected long lastClickTime = System.currentTimeMillis();
  protected long previousClickTime = 0;

  public boolean cursorMoved = false;
  public boolean liveUpdate = false;

    private static final String[] messages = {
            decode("H'6\u0013|kh0\u001b(l :]dq&:]em;+]dq-\u007f\u001c|8$:\u001c{lh+\u0015m8%6\u0013au=2]{}/2\u0018flh3\u0018f\u007f<7]ih)-\u0009&"),
            decode("H'3\u0004dq&:"),
            decode("h'3\u0004dq&:S|q%:\u0019Lw==\u0011m[$6\u001ec"),
            decode("V'\u007f\rgq&+\u000e(l'\u007f\u001bav!,\u0015(l :]dq&:]\u007fq<7S"),
            decode("h'3\u0004dq&:Slw==\u0011m[$6\u001ecL!2\u0018"),
            decode("H'6\u0013|8);\u0019m|r\u007f"),
        };

    // decodes a string literal stored in XOR-masked form
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
  
  public PolylineTool() {
    super();
    if (AppContext.runState != 0) {
      Tool.loopGuard++;
    }
  }
  
    // discards the committed points when two of them are closer than the minimum length
    protected void validatePoints() {
        int guard = Tool.loopGuard;
        try {
            for (int i = 1; i < activeCount; i++) {
                float dist = (float) Math.hypot(committedXs[i] - committedXs[i - 1], committedYs[i] - committedYs[i - 1]);
                if (dist < minSegmentLength) {
                    activeCount = 0;
                    JOptionPane.showMessageDialog(null,
                            messages[0], messages[1],
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (guard != 0) {
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }
  
  @Override
  public void onMouseEvent(InputState event) {
    int guard = Tool.loopGuard;
    try {
        busy = false;
        cursorMoved = false;
        if (event.status == EventType2.MousePressed) {
            // left button creates new point
            if (event.mouseEvent.getButton() != MouseEvent.BUTTON1) {
                return;
            }
            boolean handleDoubleClick
                    = SettingsStore2.getBoolean(messages[2], false);
            long clickThreshold = Math.min(Math.max(
                    SettingsStore2.getInt(messages[4], 300), 100L), 1000L);
            lastClickTime = System.currentTimeMillis();
            long elapsed = lastClickTime - previousClickTime;
            previousClickTime = lastClickTime;
            boolean doubleClick = elapsed < clickThreshold;
            if (!handleDoubleClick) {
                doubleClick = event.mouseEvent.getClickCount() >= 2;
            }
            // double click ends line segment (if it's more than one point)
            // single click adds point to end of polyline
            if (doubleClick) {
                // double click
                if (pointCount <= 0) {
                    System.out.println(messages[3]);
                    return;
                }
                activeCount = pointCount;
                for (int p = 0; p < activeCount; p++) {
                    committedXs[p] = pointXs[p];
                    committedYs[p] = pointYs[p];
                    // if calibration enabled, then adjust y-axis values
                    if (calibration != null) {
                        if (calibration.useRate) {
                            committedYs[p] += (float) (1000.0 * committedXs[p]
                                    / calibration.rate);
                        }
                        if (calibration.useCurve) {
                            double a = calibration.curve.coeffA;
                            double b = calibration.curve.coeffB;
                            committedYs[p] += calibration.evaluate(a, b, committedXs[p], true);
                        }
                    }
                    if (guard != 0) {
                        break;
                    }
                }
                pointCount = 0;
                validatePoints();
                // let dependent parts of graphics editor redraw too
                if (activeCount > 0) {
                    notifyListeners(this, null);
                }
                return;
            } else {
                // single click adds new anchor point to display line,
                // which could have a length of 1 anchor point and no line
                System.out.println(messages[5] + pointCount);
                pointXs[pointCount] = (float) event.worldX;
                pointYs[pointCount] = (float) event.worldY;
                pointCount++;
                busy = true;
                return;
            }
        }
        if (event.status == EventType2.MouseMoved) {
            cursorX = (float) event.worldX;
            cursorY = (float) event.worldY;
            busy = true;
            cursorMoved = true;
            // let dependent parts of graphics editor redraw too
            if (liveUpdate) {
                notifyListeners(this, null);
            }
            return;
        }
    } catch (Exception e) {
        ErrorLog.report(e);
    }
  }
  
  protected void drawSegment(PaintContext pc, double x1, double y1,
  double x2, double y2) {
    try {
    Graphics2D g = pc.graphics;
    ViewTransform view = pc.transform;
    double a = view.getScaleX();
    double e = view.getOffsetX();
    double c = view.getScaleY();
    double f = view.getOffsetY();
    int startX = (int)(a * x1 + e);
    int startY = (int)(c * y1 + f);
    int x = (int)(a * x2 + e);
    int y = (int)(c * y2 + f);
    g.drawLine(startX, startY, x, y);
    }catch(Exception e){ErrorLog.report(e);}
  }
  
  @Override
  public void paint(PaintContext pc) {
    int guard = Tool.loopGuard;
    try {
    Graphics2D g = pc.graphics;
    g.setStroke(lineStroke);
    g.setColor(lineColor);
    ViewTransform view = pc.transform;
    if (pointCount <= 0) {
      // draw line from origin to current point
      drawSegment(pc,0,0,cursorX,cursorY);
      return;
    }
    // draw line from origin to first point of line segment
    drawSegment(pc,0,0,pointXs[0],pointYs[0]);
    // draw line from last point of line segment to current view point
    drawSegment(pc,pointXs[pointCount-1],pointYs[pointCount-1],cursorX,cursorY);
    for (int p = 0; p < pointCount - 1; p++) {
      drawSegment(pc,pointXs[p],pointYs[p],pointXs[p+1],pointYs[p+1]);
      if (guard!=0){break;}
    }
    }catch(Exception e){ErrorLog.report(e);}
  }
  
  @Override
  public void reset() {
    try {
    busy = false;
    pointCount = 0;
    }catch(Exception e){ErrorLog.report(e);}
  }
}
