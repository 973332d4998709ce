/*
 * A mouse tool for dragging out a line with one chosen button. It tracks the end points both as
 * screen pixels and as world coordinates mapped through state.target. A press with that button
 * starts a drag. Drag events move the end point and recompute angle and length, and the release
 * ends the drag, prints tag and notifies listeners. While a drag is in progress, paint draws the
 * line in screen pixels, and reset abandons the drag without clearing the measured values.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class LineDrawTool extends Tool {
    public boolean active = false;
    public Color color = Color.MAGENTA;
    public Stroke stroke = new BasicStroke(3.0f);
    public boolean straight = false;
    public boolean dragging = false;
    /**
     * When true, listeners hear every drag event, not only the final release.
     */
    public boolean notifyWhileDragging = true;
    /**
     * Only the press is checked against this button; drag and release events are accepted whatever
     * button produced them.
     */
    public int button = MouseEvent.BUTTON1;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public double startWorldX;
    public double startWorldY;
    public double endWorldX;
    public double endWorldY;
    /**
     * True when the end lies within 2 pixels of the start on both axes.
     */
    public boolean isClick = true;
    /**
     * Radians from Math.atan2 over world deltas, so within -π to π; length is in world units.
     */
    public double angle = 0.0d;
    public double length;
    private static final String tag;

    static {
        char[] chars = "U8x]f}#wO(".toCharArray();
        int index = 0;
        // XORs each character with a key that cycles over five values
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        tag = new String(chars).intern();
    }

    @Override
    public void onMouseEvent(InputState state) {
        // Read once per event; when nonzero, angle and length are computed even for a click
        // instead of staying zero.
        int debugFlag = Tool.loopGuard;
        try {
            if (this.dragging) {
                // During a drag, any event other than a drag or a release is ignored.
                if (state.status != EventType2.MouseDragged) {
                    if (state.status == EventType2.MouseReleased) {
                        this.busy = false;
                        this.dragging = false;
                        this.endY = state.mouseY;
                        this.endX = state.mouseX;
                        this.endWorldX = state.target.toWorldX(this.endX);
                        this.endWorldY = state.target.toWorldY(this.endY);
                        // Example: start (100,100) and end (102,98) give deltas 2 and -2, both
                        // under 3, so this counts as a click.
                        this.isClick = Math.abs(this.endX - this.startX) < 3 && Math.abs(this.endY - this.startY) < 3;
                        if (this.isClick) {
                            this.length = 0.0d;
                            this.angle = 0.0d;
                        }
                        if (!this.isClick || debugFlag != 0) {
                            double dx = this.endWorldX - this.startWorldX;
                            double dy = this.endWorldY - this.startWorldY;
                            this.angle = Math.atan2(dy, dx);
                            this.length = Math.sqrt((dx * dx) + (dy * dy));
                        }
                        System.out.println(tag);
                        notifyListeners(this, null);
                    } else {
                        return;
                    }
                } else {
                    // busy stays true between drag events and is cleared on release or reset.
                    this.busy = true;
                    this.endY = state.mouseY;
                    this.endX = state.mouseX;
                    this.endWorldX = state.target.toWorldX(this.endX);
                    this.endWorldY = state.target.toWorldY(this.endY);
                    this.isClick = Math.abs(this.endX - this.startX) < 3 && Math.abs(this.endY - this.startY) < 3;
                    if (this.isClick) {
                        this.length = 0.0d;
                        this.angle = 0.0d;
                    }
                    if (!this.isClick || debugFlag != 0) {
                        double dx = this.endWorldX - this.startWorldX;
                        double dy = this.endWorldY - this.startWorldY;
                        this.angle = Math.atan2(dy, dx);
                        this.length = Math.sqrt((dx * dx) + (dy * dy));
                    }
                    if (this.notifyWhileDragging) {
                        notifyListeners(this, null);
                    }
                }
            } else {
                // With no drag in progress, busy is cleared on every event, whatever its type.
                this.busy = false;
                if (state.status == EventType2.MousePressed && state.mouseEvent.getButton() == this.button) {
                    this.startY = state.mouseY;
                    this.startX = state.mouseX;
                    this.startWorldX = state.target.toWorldX(this.startX);
                    this.startWorldY = state.target.toWorldY(this.startY);
                    // End starts equal to start, so a paint before the first drag draws a
                    // zero-length line.
                    this.endY = state.mouseY;
                    this.endX = state.mouseX;
                    this.endWorldX = state.target.toWorldX(this.endX);
                    this.endWorldY = state.target.toWorldY(this.endY);
                    this.dragging = true;
                }
            }
        } catch (Exception e3) {
            ErrorLog.log(e3);
        }
    }

    @Override
    public void paint(PaintContext context) {
        try {
            if (this.dragging) {
                Graphics2D g = context.graphics;
                g.setStroke(this.stroke);
                g.setColor(this.color);
                // A plain line runs from start to end. When loopGuard is nonzero, execution falls
                // through and the mirrored line is drawn on top of it.
                if (!this.straight) {
                    g.drawLine(this.startX, this.startY, this.endX, this.endY);
                    if (Tool.loopGuard == 0) {
                        return;
                    }
                }
                // line mirrored through the start point
                int dx = this.endX - this.startX;
                int dy = this.endY - this.startY;
                // Example: start (50,50) and end (60,55) give dx=10 and dy=5. This draws (40,45)
                // to (60,55), twice as long and centred on the start.
                g.drawLine(this.startX - dx, this.startY - dy, this.startX + dx, this.startY + dy);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    @Override
    public void reset() {
        try {
            // Only the drag state is cleared, so coordinates, angle and length keep their last
            // values for readers.
            this.dragging = false;
            this.busy = false;
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
}
