/*
 * Builds a straight-line profile between two corner points, then draws and exports it. setBounds
 * stores the corners, derives the profile length and the sample spacing, marks the layer ready and
 * calls interpolate. interpolate reads point rows from the two tables of the AppContext and fills
 * 200 samples along the line for each depth and velocity series, using distance-weighted
 * averaging. The flags ready and computed gate later use: applyToNode draws only once ready, and
 * applyToPair emits data only once computed. Column names and on-screen labels come from the
 * labels table built in the static block.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class ProfileLayer implements IndexVisitor
{
    /**
     * Corners of the profile line, its length in the same units, and the distance between adjacent
     * samples.
     */
    protected double minX, minY, maxX, maxY, length, step;
    /**
     * ready becomes true once setBounds has run; computed is reset at the start of interpolate and
     * set only after every sample is filled.
     */
    protected boolean ready = false, computed = false;
    /**
     * Rows are series (index 0 plus numbered series), columns are samples along the line; the
     * column count sets both step and the number of interpolated samples.
     */
    protected double[][] depthGrid = new double[10][200];
    protected double[][] velocityGrid = new double[10][200];
    /**
     * Marks series that have a column in at least one table; drawing and export skip series marked
     * false.
     */
    protected boolean[] depthValid = new boolean[10];
    protected boolean[] velocityValid = new boolean[10];
    protected int seriesCount = 0;
    
    public void setBounds(double minX, double minY, double maxX, double maxY)
    {
        try
        {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;
            double dx = this.maxX - this.minX;
            double dy = this.maxY - this.minY;
            // The 1e-4 term keeps length positive when both corners coincide; corners (0,0) and
            // (3,4) give sqrt(25.0001), about 5.00001.
            this.length = Math.sqrt(dx * dx + dy * dy + 1e-4);
            // 200 samples leave 199 gaps, so step * 199 equals length and the last sample lands on
            // the far corner.
            this.step = this.length / (this.depthGrid[0].length - 1);
            this.ready = true;                    
            // Recomputes the grids at once so they match the new bounds.
            interpolate();
        }
        catch(Exception exc) { ErrorLog.log(exc); }
    }

    public void interpolate()
    {
        try
        {
            // Cleared first so an early return or an exception part way leaves applyToPair
            // emitting nothing.
            computed = false;
            for(int m = 0; m <= 8; m++)
                depthValid[m] = velocityValid[m] = false;

            // Without bounds there is no line to sample, so the grids keep their previous
            // contents.
            if(!ready)
                return;

            // prepare data tables
            AppContext ctx = AppContext.getInstance();
            seriesCount = ctx.getLayerCount();
            int[] dIdx = new int[seriesCount + 3];
            int[] vIdx = new int[seriesCount + 3];
            int[] dIdx2 = new int[seriesCount + 3];
            int[] vIdx2 = new int[seriesCount + 3];
            DataTable3 primary = ctx.getFirstTable();
            DataTable3 secondary = ctx.getSecondTable();
            // Coordinate columns, plus the column whose missing value makes a row be skipped, are
            // looked up separately in each table, since each table gets its own indices.
            int xi = primary.getColumnIndex(labels[4]);
            int yi = primary.getColumnIndex(labels[5]);
            int ui = primary.getColumnIndex(labels[6]);
            int xi2 = secondary.getColumnIndex(labels[4]);
            int yi2 = secondary.getColumnIndex(labels[5]);
            int ui2 = secondary.getColumnIndex(labels[6]);
            // Series 0 depth comes from a fixed column and is always marked valid, unlike the
            // numbered series.
            dIdx[0] = primary.getColumnIndex(labels[3]);
            dIdx2[0] = secondary.getColumnIndex(labels[3]);
            depthValid[0] = true;

            for(int m = 1; m <= seriesCount; m++)
            {
                String column = ColumnNames.depthName(m);
                // -9999 marks a column absent from that table; later tests use >= 0, so a series
                // can draw on one table, the other, or both.
                dIdx[m] = -9999;
                if(primary.hasColumn(column))
                    dIdx[m] = primary.getColumnIndex(column);
                dIdx2[m] = -9999;
                if(secondary.hasColumn(column))
                    dIdx2[m] = secondary.getColumnIndex(column);
                depthValid[m] = dIdx[m] >= 0 || dIdx2[m] >= 0;
            }
            // Velocity series start at 0 with names from ColumnNames.velocityName, so even series
            // 0 velocity is valid only if its column exists.
            for(int m = 0; m <= seriesCount; m++)
            {
                String column = ColumnNames.velocityName(m);
                vIdx[m] = -9999;
                if(primary.hasColumn(column))
                    vIdx[m] = primary.getColumnIndex(column);
                vIdx2[m] = -9999;
                if(secondary.hasColumn(column))
                    vIdx2[m] = secondary.getColumnIndex(column);
                velocityValid[m] = vIdx[m] >= 0 || vIdx2[m] >= 0;
            }

            // interpolation, weighted by inverse squared distance
            int n = depthGrid[0].length;
            // Sample k lies at fraction k/(n-1) along the line; bounds (0,0) to (199,398) give dx
            // 1 and dy 2, so sample 10 sits at (10,20).
            double dx = (maxX - minX) / (n - 1);
            double dy = (maxY - minY) / (n - 1);
            double[] vVel = new double[10];
            double[] vVlw = new double[10];
            double[] vDep = new double[10];
            double[] vDlw = new double[10];
            for(int k = 0; k < n; k++)
            {
                double x = minX + dx * k;
                double y = minY + dy * k;
                for(int m = 0; m < 10; m++)
                    vVel[m] = vVlw[m] = vDep[m] = vDlw[m] = 0;
                for(int m = 0; m < 10; m++)
                    vVlw[m] = vDlw[m] = 1e-70;                
                for(int i = 0; i < secondary.getRowCount(); i++)
                {
                    // A row missing this value is ignored for every series, not just one.
                    if(secondary.isMissing(i, ui2))
                        continue;
                    double xi3 = secondary.getDouble(i, xi2);
                    double yi3 = secondary.getDouble(i, yi2);
                    double x2 = x - xi3;
                    double y2 = y - yi3;
                    double dist2 = x2 * x2 + y2 * y2;
                    // The weight is 1/(1+d²), so a row exactly at the sample gets weight 1 rather
                    // than infinity; a row 3 across and 4 up gets 1/26, about 0.038.
                    double weight = 1.0 / (1.0 + dist2);                 
                    // Each row adds to every series whose column exists in this table, and both
                    // tables feed the same accumulators.
                    for(int m = 0; m <= seriesCount; m++)
                    {
                        if(dIdx2[m] >= 0)
                        {
                            double value = secondary.getDouble(i, dIdx2[m]);
                            vDep[m] += weight * value;
                            vDlw[m] += weight;
                        }
                        if(vIdx2[m] >= 0)
                        {
                            double value = secondary.getDouble(i, vIdx2[m]);
                            vVel[m] += weight * value;
                            vVlw[m] += weight;
                        }
                    }           
                }
                // Same accumulation for the primary table into the same sums, so both tables form
                // one weighted average.
                for(int i = 0; i < primary.getRowCount(); i++)
                {
                    if(primary.isMissing(i, ui))
                        continue;
                    double xi3 = primary.getDouble(i, xi);
                    double yi3 = primary.getDouble(i, yi);
                    double x2 = x - xi3;
                    double y2 = y - yi3;
                    double dist2 = x2 * x2 + y2 * y2;
                    double weight = 1.0 / (1.0 + dist2);                 
                    for(int m = 0; m <= seriesCount; m++)
                    {
                        if(dIdx[m] >= 0)
                        {
                            double value = primary.getDouble(i, dIdx[m]);
                            vDep[m] += weight * value;
                            vDlw[m] += weight;
                        }
                        if(vIdx[m] >= 0)
                        {
                            double value = primary.getDouble(i, vIdx[m]);
                            vVel[m] += weight * value;
                            vVlw[m] += weight;
                        }
                    }           
                }
                for(int m = 0; m <= seriesCount; m++)
                {
                    // Weighted mean per series; two rows with weights 1 and 0.5 and depths 10 and
                    // 4 give (10 + 2) / 1.5 = 8.
                    double depth = vDep[m] / vDlw[m];
                    depthGrid[m][k] = depth;
                    double velocity = vVel[m] / vVlw[m];                
                    velocityGrid[m][k] = velocity;
                }
            }
            computed = true;
        }
        catch(Exception exc) { ErrorLog.log(exc); }
    }
    
    @Override
    public boolean isValidIndex(int index)
    {
        try
        {
            // Every index except the Map one is accepted.
            if(index==LayerType.Map.ordinal())
                return false;
            return true;
        }
        catch(Exception exc) { ErrorLog.log(exc); }
        return true;
    }

    @Override
    public int getIndexOffset(int index) 
    { 
        return 0;
    }

    protected void drawMap(PaintContext context)
    {
        try
        {
            ViewTransform view = context.transform;
            Graphics2D g = context.graphics;
            g.setColor(Color.red);
            g.setStroke(Styles.medium);
            // Outlines the rectangle spanned by the two corners in the current view.
            view.drawBounds(g, minX, minY, maxX, maxY);
        }
        catch(Exception exc) { ErrorLog.log(exc); }
    }

    
    protected void drawDepth(PaintContext context)
    {
        try
        {
            ViewTransform view = context.transform;
            Graphics2D g = context.graphics;
            g.setColor(Color.red);
            g.setStroke(Styles.thick);
            // Screen x is sx times distance along the line plus ox, and screen y is sy times the
            // value plus oy; the horizontal axis is distance from the first corner, not map x.
            double sx = view.getScaleX();
            double ox = view.getOffsetX();
            double sy = view.getScaleY();
            double oy = view.getOffsetY();
    
            g.setFont(ChartFonts.labelFont);
            int height = g.getFontMetrics().getHeight();
            g.getFontMetrics().stringWidth("");            
    
            for(int m = 0; m <= seriesCount; m++)
            {
                if(m == 0)
                    g.setColor(Color.black);
                else 
                    g.setColor(Palette.colorOf(m));
                // The label sits at the left edge, anchored on the series' first sample: series 0
                // one line height below it, numbered series 3 pixels above.
                if(m == 0)
                    g.drawString(labels[2], 10, 3 + height + (int)(sy * depthGrid[m][0] + oy));
                else        
                   g.drawString(labels[0] + Integer.toString(m) + labels[1], 10, -3 + (int)(sy * depthGrid[m][0] + oy));
                if(depthValid[m])
                {
                    // Joins consecutive samples with 199 segments running from distance 0 to
                    // length.
                    for(int i = 0; i < depthGrid[m].length - 1; i++)
                    {
                        double dx0 = step * i;
                        double dx1 = step * (i + 1);
                        int x0 = (int)(sx * dx0 + ox);
                        int y0 = (int)(sy * depthGrid[m][i] + oy);
                        int x1 = (int)(sx * dx1 + ox);
                        int y1 = (int)(sy * depthGrid[m][i + 1] + oy);
                        g.drawLine(x0, y0, x1, y1);
                    }
                }
            }
            // The bounds are drawn after the curves with the same graphics and transform.
            view.drawBounds(g, minX, minY, maxX, maxY);
        }
        catch(Exception exc) { ErrorLog.log(exc); }
    }
    
    protected void drawVelocity(PaintContext context)
    {
        try
        {
            ViewTransform view = context.transform;
            Graphics2D g = context.graphics;
            g.setColor(Color.red);
            g.setStroke(Styles.thick);
            double sx = view.getScaleX();
            double ox = view.getOffsetX();
            double sy = view.getScaleY();
            double oy = view.getOffsetY();

            g.setFont(ChartFonts.labelFont);
            int height = g.getFontMetrics().getHeight();
            g.getFontMetrics().stringWidth("");            


            for(int m = 0; m <= seriesCount; m++)
            {
                if(m == 0)
                    g.setColor(Color.black);
                else 
                    g.setColor(Palette.colorOf(m));
                // The velocity labels mirror the depth ones: series 0 sits 6 pixels above its
                // first sample, and numbered series sit one line height below.
                if(m == 0)
                    g.drawString(labels[7], 10, -6 + (int)(sy * velocityGrid[m][0] + oy));
                else        
                   g.drawString(labels[0] + Integer.toString(m) + labels[8], 10, 3 + height + (int)(sy * velocityGrid[m][0] + oy));
                if(velocityValid[m])
                {
                    for(int i = 0; i < velocityGrid[m].length - 1; i++)
                    {
                        double dx0 = step * i;
                        double dx1 = step * (i + 1);
                        int x0 = (int)(sx * dx0 + ox);
                        int y0 = (int)(sy * velocityGrid[m][i] + oy);
                        int x1 = (int)(sx * dx1 + ox);
                        int y1 = (int)(sy * velocityGrid[m][i + 1] + oy);
                        g.drawLine(x0, y0, x1, y1);
                    }
                }
            }
            view.drawBounds(g, minX, minY, maxX, maxY);
        }
        catch(Exception exc) { ErrorLog.log(exc); }
    }

    @Override
    public void applyToNode(PaintContext context, int index)
    {
        try
        {
            // Nothing is drawn before setBounds has run, or on any pass other than 0; the index
            // then picks the map, depth or velocity view.
            if(!ready)
                return;
            if(context.pass != 0)
                return;
            if(index==LayerType.Map.ordinal())
                drawMap(context);
            if(index==LayerType.Depth.ordinal())
                drawDepth(context);
            if(index==LayerType.Velocity.ordinal())
                drawVelocity(context);
        }
        catch(Exception exc) { ErrorLog.log(exc); }
    }

    @Override
    public void applyToItem(ArrayWriter xWriter, int index) { }

    @Override
    public void applyToPair(ArrayWriter xWriter, ArrayWriter yWriter, int index)
    {
        try
        {
            // Emits the x extent 0 to length, then each valid series array, then calls pad with
            // 5.0 on the y writer; without computed, nothing is written.
            if(computed && index==LayerType.Depth.ordinal())
            {
                xWriter.add(0.0);
                xWriter.add(length);                
                for(int m = 0; m <= seriesCount; m++)
                    if(depthValid[m])
                        yWriter.add(depthGrid[m]);
                yWriter.pad(5.0);
            }
            if(computed && index==LayerType.Velocity.ordinal())
            {
                xWriter.add(0.0);
                xWriter.add(length);                
                for(int m = 0; m <= seriesCount; m++)
                    if(velocityValid[m])
                        yWriter.add(velocityGrid[m]);
                yWriter.pad(5.0);
            }
        }
        catch(Exception exc) { ErrorLog.log(exc); }
    }

    private static final String[] labels;
    /**
     * Runs once at class load and builds the nine strings; entries 3 to 6 name table columns, and
     * the others build on-screen labels.
     */
    static
    {    
        String[] ls = new String[9];
        ls[0] = decode("PfTx+<");
        ls[1] = decode("<eLn<");
        ls[2] = decode("Or_{8\u007fb");
        ls[3] = decode("YkHk8hnBs");
        ls[4] = decode("D");
        ls[5] = decode("E");
        ls[6] = decode("OsLi0si");        
        ls[7] = decode("KbLi1yuDs>");
        ls[8] = decode("<qHq6\u007fnYd");
        labels = ls; 
    }

    // labels are stored masked with a repeating five-value XOR key
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();
        for(int i = 0; i < cs.length; i++)
        {
            int key;
            // The key cycles with position, so characters 0, 5, 10 and so on share a key.
            switch(i % 5)
            {
                case 0: key = 28; break;
                case 1: key = 7; break;
                case 2: key = 45; break;
                case 3: key = 29; break;
                default: key = 89; break;
            }
            // XOR with the same key twice restores a character, so the same routine both masks and
            // unmasks.
            cs[i] = (char)(cs[i] ^ key);
        }
        // intern returns the pooled instance, so equal label strings share one object.
        return new String(cs).intern();
    }
}
