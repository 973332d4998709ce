/*
 * Estimates values at arbitrary points from scattered 2D samples by ordinary kriging with an
 * exponential covariance model, fills a regular grid with those estimates, and draws the grid with
 * sample markers through the IndexVisitor callbacks. Calls must come in order: setSamples stores
 * the points, solveWeights builds and inverts the bordered covariance matrix, then computeGrid or
 * buildGrid calls interpolate at every grid node. Each node's value is cached both in grid and,
 * flattened, in series. applyToNode paints that cache, applyToPair reports its extent or the raw
 * sample coordinates, and applyToItem hands out the flattened values. Failures inside the working
 * methods are logged through ErrorLog rather than thrown.
 */
import Jama.Matrix;

import java.awt.Color;
import java.awt.Graphics2D;

public class KrigingModel implements IndexVisitor {

    protected double[] sampleX;
    protected double[] sampleY;
    protected double[] sampleZ;
    /**
     * Bordered (n+1)x(n+1) ordinary-kriging matrix for n samples, built by solveWeights; inverse
     * holds its inverse and is reused by every interpolate call.
     */
    protected Matrix system;
    protected Matrix inverse;
    protected double range;
    protected double nugget;
    protected double sill;
    protected double originX;
    protected double originY;
    protected double cellSize;
    /**
     * Estimates indexed [x step][y step], null until buildGrid succeeds; node (i,j) lies at
     * originX+i*cellSize, originY+j*cellSize.
     */
    protected double[][] grid=null;
    /**
     * Grid values in the order buildGrid visits them, x index outer and y index inner, reset at
     * the start of every build.
     */
    protected ArrayWriter series= new ArrayWriter();
    /**
     * (n+1)x1 column that interpolate overwrites with covariances to the query point; it is shared
     * across calls, so it must be sized for the current sample count.
     */
    protected Matrix workspace;
    /**
     * Stays true until applyToNode finishes a full draw; isValidIndex returns it for every index.
     */
    protected boolean dirty = true;

    public void computeGrid(double margin, double cellSize) {
        /**
         * Generates a grid based on sample locations and margin.
         *
         * This method calculates the grid boundaries by adding the specified margin
         * to all sides of the sample point positions. It determines the minimum and
         * maximum coordinates across all samples and applies the margin to ensure
         * the grid covers an area around the samples.
         *
         * Parameter: margin The margin to add to each side of the grid boundaries
         *           cellSize The size of each grid cell for generation
         */

        try {
            // Cleared first so that if the bounds scan throws, for example with no samples set, no
            // grid from an earlier call remains.
            grid = null;

            // Bounds start at the opposite extremes so the first sample sets them; with zero
            // samples they stay inverted, but buildGrid returns before using them because it needs
            // at least two samples.
            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;


            for (int a=0; a<sampleX.length; a++) {
                minX = Math.min(minX, sampleX[a] - margin);
                maxX = Math.max(maxX, sampleX[a] + margin);

                minY = Math.min(minY, sampleY[a] - margin);
                maxY = Math.max(maxY, sampleY[a] + margin);
            }
            buildGrid(minX, minY, maxX, maxY, cellSize);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }


    public void buildGrid(double x, double y, double maxX, double maxY, double cellSize) {

        try {
            // Marks the model for redraw and drops the old values before the early returns, so a
            // model with fewer than two samples ends with no grid and an empty series.
            dirty = true;
            series.reset();
            grid = null;
            this.cellSize=cellSize;
            if (sampleX==null)
                return;

            if (sampleX.length<2) return;

            // rowCount counts nodes along x and colCount along y. With x=0, maxX=10 and
            // cellSize=3, rowCount is 1+(int)3.33=4, giving nodes at 0, 3, 6 and 9: the +1
            // includes the start node and truncation keeps the last node at or below maxX. A zero
            // cellSize makes the quotient infinite, the cast yields Integer.MAX_VALUE, the +1
            // wraps negative, and the array allocation throws.
            int rowCount = 1+(int) (((maxX - x)) / cellSize);
            int colCount = 1+(int) (((maxY - y)) / cellSize);

            originX = x;
            originY = y;

            grid = new double[rowCount][colCount];

            for (int col = 0; col < rowCount; col++) {
                for (int row = 0; row < colCount; row++) {
                    double locX = originX + (col * this.cellSize);
                    double locY = originY + (row * this.cellSize);
                    // interpolate needs solveWeights to have run for the current samples; when it
                    // fails it logs and returns 0, so that cell holds 0 and the build continues.
                    grid[col][row] = interpolate(locX, locY);
                    series.add(grid[col][row]);
                }
            }
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }


    public void setSamples (double[] locationsX, double[] locationsY, double[] values) {
        /**
         * Stores copies of the sample coordinates and values.
         *
         * A null locationsX clears all samples.
         */

        try {
            dirty = true;
            if (locationsX == null) {
                this.sampleX = null;
                this.sampleY = null;
                this.sampleZ = null;

                return;
            }


            sampleX = new double[locationsX.length];
            sampleY = new double[locationsX.length];
            sampleZ = new double[locationsX.length];


            System.arraycopy(locationsX, 0, sampleX, 0, locationsX.length);
            System.arraycopy(locationsY, 0, sampleY, 0, locationsX.length);
            System.arraycopy(values, 0, sampleZ, 0, locationsX.length);

        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void solveWeights(double nugget, double sill, double range){
        /**
         * Calculates Kriging weights using the variogram parameters.
         *
         * This method solves the Kriging system to determine the interpolation weights for each sample point.
         * The weights are calculated based on the variogram parameters provided and the spatial relationships
         * between sample points.
         *
         * @param nugget The nugget effect parameter (variance at zero distance)
         * @param sill The sill parameter (maximum variance achieved)
         * @param range The range parameter (distance beyond which spatial correlation is zero)
         */


        try {
            this.sill=sill;
            this.nugget=nugget;
            this.range=range;

            // With no samples set this lookup throws and is logged, after sill, nugget and range
            // have already been replaced.
            int sampleCount = sampleX.length;
            double[][] data = new double[sampleCount + 1][sampleCount + 1];

            for (int outer = 0; outer < sampleCount; outer++) {
                for (int inner = 0; inner < sampleCount; inner++) {
                    if (outer == inner) {
                        // The diagonal is nugget plus sill. Off-diagonal entries use
                        // sill*exp(-3d/range), so at d=range/3 the covariance is about 37% of
                        // sill, and at d=range about 5% (exp(-3)≈0.0498).
                        data[outer][inner] = nugget + sill;
                    } else {
                        double diffX = sampleX[outer] - sampleX[inner];
                        double diffY = sampleY[outer] - sampleY[inner];
                        // The 1e-20 term keeps the root argument positive, so coincident samples
                        // get distance 1e-10 instead of exactly zero.
                        double distance = Math.sqrt(1e-20 + (diffX * diffX) + (diffY * diffY));
                        double result = this.sill * Math.exp(-3 * distance / range);
                        data[outer][inner] = result;
                    }
                }
            }


            // The border of ones with a zero corner adds the ordinary-kriging constraint that the
            // weights sum to one, carried by a Lagrange multiplier in the last unknown.
            for (int diagonal = 0; diagonal < sampleCount; diagonal++) {
                data[diagonal][sampleCount] = 1;
                data[sampleCount][diagonal] = 1;
            }
            data[sampleCount][sampleCount] = 0;

            system = new Matrix(data);
            // If inversion throws, inverse and workspace keep their earlier values, although
            // system and the three parameters have already been replaced.
            inverse = system.inverse();
            workspace = new Matrix(sampleCount+1,1);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }



    public double interpolate(double x,double y) {
        try {
            int sampleCount = sampleX.length;

            // Fill the workspace column with the covariances to the query point
            double[][] data = workspace.getArray();

            for (int outer = 0; outer < sampleCount; outer++) {
                double dx = x - sampleX[outer];
                double dy = y - sampleY[outer];

                double distance = Math.sqrt(1e-20 + dx * dx + dy * dy);

                // Must use the same covariance model as solveWeights for the weights to be
                // consistent.
                data[outer][0] = this.sill * Math.exp(-3 * distance / range);
            }
            // Right-hand side of the sum-to-one constraint.
            data[sampleCount][0] = 1;

            // Rows 0..n-1 of the result are the sample weights; row n is the Lagrange multiplier,
            // which the loop below leaves out. With two samples weighted 0.5 each and values 4 and
            // 8, the estimate is 6.
            Matrix x2 = inverse.times(workspace);

            double sum =0;
            double[][] data2 = x2.getArray();
            for (int a=0;a<sampleCount;a++) {
                sum+=(sampleZ[a] * data2[a][0]);
            }

            return sum;
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            return 0;
        }
    }

    @Override
    public boolean isValidIndex(int index)
    {
        // The index is ignored; the result only says whether the model still needs drawing.
        return dirty;
    }
    @Override
    public int getIndexOffset(int index) {
        return 0;
    }
    @Override
    public void applyToNode(PaintContext context, int index) {
        try {
            // Set before any early return, so a skipped or failed draw leaves the model marked for
            // redraw; only the end of a full pass-0 draw clears it.
            dirty = true;

            if (sampleX == null) {
                return;
            }

            int mode = context.pass;
            if (mode != 0) {
                return;
            }

            ViewState state = context.state;
            ViewTransform transform = context.transform;
            Graphics2D graphics = context.graphics;

            double scaleX = transform.getScaleX();
            double dX = transform.getOffsetX();

            double scaleY = transform.getScaleY();
            double dY = transform.getOffsetY();


            // Draw the interpolation
            if (grid != null) {
                // Square side in pixels, taken from the x scale alone and at least 1. cellSize 3
                // at scaleX 2 gives 1+6=7 pixels with offset 3, so each square is centred on its
                // grid node.
                int cellLength = 1 + (int) (cellSize * scaleX);
                int cellOffset = cellLength / 2;

                for (int col = 0; col < grid.length; col++) {
                    for (int row = 0; row < grid[0].length; row++) {

                        double locX = originX+ (col*cellSize);
                        double locY = originY+ (row*cellSize);

                        // World to screen on each axis: screen = world*scale + offset.
                        int x = (int)(locX*scaleX + dX);
                        int y = (int)(locY*scaleY + dY);
                        // The view state maps each estimate to its fill colour.
                        Color color = state.colorFor(grid[col][row]);
                        graphics.setColor(color);
                        graphics.fillRect(x -cellOffset, y - cellOffset, cellLength, cellLength);
                    }
                }
            }
            graphics.setColor(Color.black);
            for (int a=0;a<sampleX.length;a++) {
                int x = (int)(sampleX[a]*scaleX + dX);
                int y = (int)(sampleY[a]*scaleY + dY);
                // Each sample gets a 14-pixel circle centred on its screen position, drawn after
                // the grid so it stays on top.
                graphics.drawOval(x-7, y-7, 14, 14);
            }
            dirty = false;
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void applyToPair(ArrayWriter vals, ArrayWriter sizes, int index) {
        try {
            if (sampleX == null)
                return;

            // Without a grid, reports each sample as a pair, with x going into vals and y into
            // sizes.
            if (grid==null)
            {
                for (int a=0; a<sampleX.length; a++) {
                    vals.add(sampleX[a]);
                    sizes.add(sampleY[a]);
                }

                return;
            }

            vals.add(originX);
            // With a grid, reports its two corners. The far edge is grid.length*cellSize past the
            // origin, one cell beyond the last node: 4 nodes at cellSize 3 from 0 give 0 to 12,
            // while the last node is at 9.
            vals.add(originX+ (grid.length)*cellSize);

            sizes.add(originY);
            sizes.add(originY+ (grid[0].length)*cellSize);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    @Override
    public void applyToItem(ArrayWriter series, int index) {
        try {
            if (grid!=null) {
                // Appends every cached grid value, in build order, to the caller's writer.
                series.append(this.series);
            }
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }


}
