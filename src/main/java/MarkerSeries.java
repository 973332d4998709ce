/*
 * Holds point data in parallel arrays and draws the points as markers when a paint pass visits it
 * through the IndexVisitor methods. allocate sizes every array together, and the setters fill them
 * by index. applyToNode maps each point through the context's transform and draws it in one of
 * three styles: fixed-size ovals when highlighted, single-colour squares, or squares coloured and
 * filtered by the view state. The needsUpdate flag is set by allocate and markDirty and cleared
 * after a completed draw. isValidIndex reports that flag. applyToPair and applyToItem hand whole
 * arrays to writers.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class MarkerSeries implements IndexVisitor {
    /**
     * The arrays all have the same length, and index i across them describes one point.
     */
    protected double[] xs;
    protected double[] ys;
    protected double[] values;
    protected double[] extras;
    protected int[] groups;

    /**
     * Returned by isValidIndex for every index. It is set by allocate and markDirty and cleared
     * only at the end of a draw that does not throw.
     */
    protected boolean needsUpdate = true;

    protected Kind shape = Kind.FilledOval;
    public Color color = Color.BLUE;
    public int markerSize = 5;
    public boolean squareMarkers = true;

    /**
     * Set only by the RouteBrowser constructor. It makes applyToNode draw ovals and makes
     * applyToItem skip the values.
     */
    protected boolean highlighted = false;

    /**
     * An empty source returns before allocation, leaving the arrays null and the default colour
     * and size, but highlighted is already true.
     */
    public MarkerSeries(RouteBrowser source2) {
        try {
            this.highlighted = true;

            if (source2.size() < 1) {
                return;
            }

            allocate(source2.size());

            for (int i = 0; i < this.xs.length; i++) {
                this.xs[i] = source2.getX(i);
                this.ys[i] = source2.getY(i);
                // Values and extras are zeroed, and groups keep their zero default from
                // allocation.
                this.values[i] = 0;
                this.extras[i] = 0;
            }

            this.color = new Color(255, 111, 111, 128);
            this.shape = Kind.FilledOval;
            this.markerSize = 11;
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    public MarkerSeries() {
    }

    /**
     * Point i is placed at (i, 2i) with value and extra i. For total 3 that gives (0,0), (1,2) and
     * (2,4). A total below 1 returns a series with null arrays.
     */
    public static MarkerSeries createSample(int total) {
        try {
            MarkerSeries marker = new MarkerSeries();
            marker.allocate(total);

            for (int i = 0; i < total; i++) {
                marker.setX(i, i);
                marker.setY(i, i * 2);
                marker.setValue(i, i);
                marker.setExtra(i, i);
            }

            return marker;
        } catch (Exception e) {
            ErrorLog.report(e);
            return null;
        }
    }

    /**
     * Clearing first discards any previous data, and a total below 1 leaves every array null so
     * hasCoordinates and hasValues return false.
     */
    public void allocate(int total) {
        try {
            this.needsUpdate = true;

            this.xs = null;
            this.ys = null;
            this.values = null;
            this.extras = null;
            this.groups = null;

            if (total < 1) {
                return;
            }

            this.xs = new double[total];
            this.ys = new double[total];
            this.values = new double[total];
            this.extras = new double[total];
            this.groups = new int[total];
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    public void markDirty() {
        this.needsUpdate = true;
    }

    /**
     * The setters do no bounds checking. An index outside the allocated size throws, and a series
     * that was never allocated throws on null.
     */
    public void setX(int index, double x) {
        this.xs[index] = x;
    }

    public void setY(int index, double y) {
        this.ys[index] = y;
    }

    public void setValue(int index, double value) {
        this.values[index] = value;
    }

    public void setExtra(int index, double value) {
        this.extras[index] = value;
    }

    public void setGroup(int index, int value) {
        this.groups[index] = value;
    }

    public boolean hasValues() {
        if (this.values == null) {
            return false;
        }

        if (this.values.length < 1) {
            return false;
        }

        return true;
    }

    public boolean hasCoordinates() {
        if (this.xs == null) {
            return false;
        }

        if (this.xs.length < 1) {
            return false;
        }

        if (this.ys == null) {
            return false;
        }

        if (this.ys.length < 1) {
            return false;
        }

        return true;
    }

    /**
     * Ignores i, so every index reports the same dirty state.
     */
    @Override
    public boolean isValidIndex(int i) {
        return this.needsUpdate;
    }

    @Override
    public int getIndexOffset(int i) {
        return 0;
    }

    /**
     * Draws only in pass 0 and only when coordinates exist. Screen position is scale times
     * coordinate plus offset, truncated to int. With scale 2, offset 10 and x 3, the marker sits
     * at column 16.
     */
    @Override
    public void applyToNode(PaintContext context, int i) {
        try {
            if (!hasCoordinates()) {
                return;
            }

            if (context.pass != 0) {
                return;
            }

            ViewState viewState = context.state;
            ViewTransform transform = context.transform;
            Graphics2D g = context.graphics;

            double s0 = transform.getScaleX();
            double t0 = transform.getOffsetX();

            double s1 = transform.getScaleY();
            double t1 = transform.getOffsetY();

            g.setColor(this.color);

            // keep the marker size odd so markers are centred on their point
            int half = (this.markerSize / 2);
            // The clamp makes 3 the smallest size. Sizes 0 to 3 become 3, and 4 becomes 5. The
            // result is written back to the field, so it persists between draws.
            if (half < 1) {
                half = 1;
            }
            this.markerSize = (2 * half) + 1;

            if (this.highlighted) {
                g.setColor(this.color);
                // A highlighted series always draws 13-pixel ovals. Half is 6 and the size stays
                // 13, overriding any markerSize set from outside.
                this.markerSize = 13;

                half = (this.markerSize / 2);
                if (half < 1) {
                    half = 1;
                }
                this.markerSize = (2 * half) + 1;

                for (int n = 0; n < this.xs.length; n++) {
                    int x = (int)((s0 * this.xs[n]) + t0);
                    int y = (int)((s1 * this.ys[n]) + t1);

                    // Offsetting the top-left corner by half centres the odd-sized marker on its
                    // point.
                    g.fillOval(x - half, y - half, this.markerSize, this.markerSize);
                }
            } else if (!this.squareMarkers) {
                g.setColor(this.color);

                for (int n = 0; n < this.xs.length; n++) {
                    int x = (int)((s0 * this.xs[n]) + t0);
                    int y = (int)((s1 * this.ys[n]) + t1);

                    g.fillRect(x - half, y - half, this.markerSize, this.markerSize);
                }
            } else {
                // With squareMarkers true, a point is drawn only if the view state contains its
                // value, and it takes that value's colour from the view state.
                for (int n = 0; n < this.xs.length; n++) {
                    if (viewState.contains(this.values[n])) {
                        int x = (int)((s0 * this.xs[n]) + t0);
                        int y = (int)((s1 * this.ys[n]) + t1);

                        g.setColor(viewState.colorFor(this.values[n]));
                        g.fillRect(x - half, y - half, this.markerSize, this.markerSize);
                    }
                }
            }

            // Early returns above leave the flag unchanged, and so does an exception.
            this.needsUpdate = false;
        } catch (Exception ex) {
            ErrorLog.report(ex);
        }
    }

    /**
     * Passes the complete coordinate arrays whatever the index, so each call adds every point.
     */
    @Override
    public void applyToPair(ArrayWriter xListener, ArrayWriter yListener, int i) {
        try {
            if (!hasCoordinates()) {
                return;
            }

            xListener.add(this.xs);
            yListener.add(this.ys);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }

    /**
     * Highlighted series contribute no values, and neither do series whose values are missing or
     * empty.
     */
    @Override
    public void applyToItem(ArrayWriter listener, int i) {
        try {
            if (this.highlighted) {
                return;
            }

            if (!hasValues()) {
                return;
            }

            listener.add(this.values);
        } catch (Exception e) {
            ErrorLog.report(e);
        }
    }
}
