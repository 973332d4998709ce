/*
 * Paints background grid lines for a chart view: horizontal lines at rounded steps across the
 * visible Y range, with optional value labels at the left or right edge, and vertical lines across
 * the X range when enabled. The public fields are switches, colours and spacing read on each
 * paint. As an index visitor it accepts no index, and its pair and item callbacks do nothing, so
 * all drawing happens in applyToNode.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class GridRenderer
implements IndexVisitor {
    public boolean showHorizontal = true;
    public boolean showVertical = false;
    public double minStep = 50.0;
    public double scale = 100.0;
    public Color horizontalColor = Color.LIGHT_GRAY;
    public Color verticalColor = Color.LIGHT_GRAY;
    public boolean showLeftLabels = false;
    public boolean showRightLabels = false;

    @Override
    public boolean isValidIndex(int position) {
        return false;
    }

    @Override
    public int getIndexOffset(int position) {
        return 0;
    }

    @Override
    public void applyToNode(PaintContext ctx, int position) {
        int n = PolygonRegion.haltFlag;
        try {
            // Any pass other than 0 returns at once, so the grid is drawn only in pass 0.
            if (ctx.pass != 0) {
                return;
            }
            ViewState vs = ctx.state;
            ViewTransform vt = ctx.transform;
            Graphics2D g = ctx.graphics;
            g.setStroke(Styles.hairline);
            double sx = vt.getScaleX();
            double tx = vt.getOffsetX();
            double sy = vt.getScaleY();
            double ty = vt.getOffsetY();
            g.setFont(ChartFonts.labelFont);
            g.getFontMetrics().getHeight();
            if (this.showHorizontal) {
                g.setColor(this.horizontalColor);
                double delta = vt.getSpanY();
                // NiceScale picks the step for the Y span with a target of 10. The start index
                // truncates minY / step and then backs off one step: minY 123 and step 50 give 2,
                // so lines start at y 50, below the visible edge, and run up to maxY.
                double step = NiceScale.niceStep(delta, 10);
                int v4 = (int)(vt.minY() / step);
                double y = (double)(v4 - 1) * step;
                do {
                    if (!(y < vt.maxY())) break;
                    // Maps the data value to a pixel row with the view's linear transform, scale
                    // times value plus offset.
                    int ys = (int)(sy * y + ty);
                    block9 : {
                        String s = null;
                        try {
                            s = NameValidator.format(y, delta, true);
                            g.setColor(this.horizontalColor);
                            g.drawLine(0, ys, vt.getPixelWidth(), ys);
                            try {
                                // Labels sit 3 pixels in from the edge, with the baseline 4 pixels
                                // below the line. The right label is also moved left by its own
                                // measured width.
                                if (this.showLeftLabels) {
                                    g.setColor(Color.BLACK);
                                    g.drawString(s, 3, ys + 4);
                                }
                            }
                            catch (Exception vu) {
                                throw vu;
                            }
                            try {
                                if (this.showRightLabels) {
                                    g.setColor(Color.BLACK);
                                    g.drawString(s, vt.getPixelWidth() - g.getFontMetrics().stringWidth(s) - 3, ys + 4);
                                }
                            }
                            catch (Exception vu) {
                                throw vu;
                            }
                            break block9;
                        }
                        catch (Exception vu) {
                            throw vu;
                        }
                    }
                    y += step;
                    if (n == 0) continue;
                    break;
                } while (true);
            }
            if (!this.showVertical) return;
            g.setColor(this.verticalColor);
            double delta = vt.getSpanX();
            double step = NiceScale.niceStep(delta, 10);
            int v5 = (int)(vt.minX() / step);
            double x = (double)(v5 - 1) * step;
            do {
                if (!(x < vt.maxX())) break;
                // Vertical lines use the same start rule on the X range and the same mapping to
                // pixel columns, and they span the full pixel height.
                int xs = (int)(sx * x + tx);
                g.setColor(this.verticalColor);
                g.drawLine(xs, 0, xs, vt.getPixelHeight());
                x += step;
                if (n == 0) continue;
                break;
            } while (true);
        }
        catch (Exception exc) {
            // Any failure while drawing is logged, and the rest of the grid for this paint is
            // skipped.
            ErrorLog.log(exc);
        }
    }

    @Override
    public void applyToPair(ArrayWriter a, ArrayWriter b, int position) {
    }

    @Override
    public void applyToItem(ArrayWriter itm, int position) {
    }
}
