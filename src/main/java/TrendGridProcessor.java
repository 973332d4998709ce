import java.util.ArrayList;

public class TrendGridProcessor extends BaseTask {
    protected IndexMap<BinStatistics> cells;
    protected String layerName;
    protected double cellSize;
    protected double binSize;
    protected double[] weights;

    public TrendGridProcessor() {
        cells = new IndexMap<BinStatistics>();
        layerName = "";
        cellSize = 5000.0;
        binSize = 1000.0;

        {boolean bb = BinStatistics.stopEarly;

            enabled = true;
            name = strings[7];
            modal = true;
            flags = 512;
            if(bb)AppContext.trackUsage++;
            return;
        }
    }

    protected BinStatistics getCell(double x,double y) {
        try {
            int rx = (int)Math.round(x/cellSize);
            int ry = (int)Math.round(y/cellSize);
            if (cells.contains(rx,ry)) {
                return cells.get(rx,ry);
            }
            BinStatistics cs = new BinStatistics(this);
            cs.x = rx*cellSize;
            cs.y = ry*cellSize;

            cells.put(cs,rx,ry);
            return cs;
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
            return null;
        }
    }

    protected boolean accumulate(TextWriter writer) {

        try {
            writer.writeLabel(strings[6]);

            DataTable2 t = AppContext.getInstance().traces;
            DataTable2 r = SequenceMode.data;
            int cIndex = t.columnIndex(layerName);

            // accumulate statistics per bin
            {boolean bb = BinStatistics.stopEarly;

                for (long i=0; i < t.getRowCount(); i++) {
                    float trend = t.getFloat(i,cIndex);

                    if (trend > 0.0f) {
                        double easting = r.getDouble(i,SequenceMode.xColumn);
                        double northing = r.getDouble(i,SequenceMode.yColumn);
                        double depth = r.getFloat(i,SequenceMode.depthColumn);

                        BinStatistics bin = getCell(easting,northing);
                        bin.count = bin.count + 1;
                        bin.maxDepth = Math.max(bin.maxDepth,depth);
                        bin.maxTrend = Math.max(bin.maxTrend,trend);
                    }

                    try {
                        if ( i % 100000 == 0 ) {
                            writer.writeNumber(100.0*i/t.getRowCount());
                        }
                    }
                    catch (Exception ee) {
                        throw ee;
                    }if(bb)
                    {
                        break;
                    }
                }
            }
            return true;
        }
        catch (Exception exception) {
            ErrorLog.log(exception);
            errorMessage = exception.getMessage();
            failed = true;
        }

        return false;
    }

    protected boolean updateCells(TextWriter writer) {
        {boolean bb2 = BinStatistics.stopEarly;

            try {
                DataTable2 t = AppContext.getInstance().traces;
                DataTable2 r = SequenceMode.data;
                int cIndex = t.columnIndex(layerName);

                // accumulate statistics per matrix bin
                ArrayList<BinStatistics> vals = cells.entries();
                for (BinStatistics bin : vals) {
                    bin.reset();
                    if(bb2)break;
                }

                for (long i=0; i < t.getRowCount(); i++) {
                    float trend = t.getFloat(i,cIndex);

                    if (trend > 0.0f)  {
                        double easting = r.getDouble(i,SequenceMode.xColumn);
                        double northing = r.getDouble(i,SequenceMode.yColumn);
                        double depth = r.getFloat(i,SequenceMode.depthColumn);

                        BinStatistics bin = getCell(easting,northing);

                        if (bin.dirty)  {
                            // weight the sample by its distance to the current bin estimate
                            int index = (int)(depth/binSize);
                            double delta = Math.abs(trend-bin.values[index])/weights[index];
                            double q = (1.0/(1+delta*delta));
                            bin.counts[index] = bin.counts[index]+1;
                            bin.sums[index] += q*trend;
                            bin.weights[index] += q;
                        }
                        bin.count++;
                        bin.maxDepth = Math.max(bin.maxDepth,depth);
                        bin.maxTrend = Math.max(bin.maxTrend,trend);
                    }
                    if (i % 100000 == 0) {
                        writer.writeNumber(100.0*i/t.getRowCount());
                    }if(bb2)break;
                }

                for (BinStatistics bin : vals) {
                    bin.normalize();
                    if(bb2)break;
                }
                return true;
            }
            catch (Exception exception) {
                ErrorLog.log(exception);
                errorMessage = exception.getMessage();
                failed = true;
            }
            return false;
        }
    }

    protected boolean prepareWeights() {
        {boolean bb3 = BinStatistics.stopEarly;

            try {
                double maxVal = 0.0;
                double maxTrend = 0.0;
                int maxCount = 0;
                ArrayList<BinStatistics> vals = cells.entries();
                for (BinStatistics bin : vals) {
                    maxVal = Math.max(maxVal,bin.maxDepth);
                    maxTrend = Math.max(maxTrend,bin.maxTrend);
                    maxCount = Math.max(maxCount,bin.count);
                    System.out.println(String.format(strings[0],(int)bin.x,(int)bin.y,bin.count,(int)bin.maxDepth,(int)bin.maxTrend));
                    if(bb3)break;
                }

                if (maxCount < 3000) {
                    errorMessage = strings[1];
                    failed = true;
                    return false;
                }

                int minCount = Math.max(3000,maxCount/3);
                int nValues = 2+(int)(maxVal/binSize);
                for (BinStatistics bin : vals) {
                    bin.dirty = bin.count >= minCount;
                    bin.allocate(nValues);
                    if(bb3)break;
                }

                // prepare the weight array
                weights = new double[nValues];
                return true;
            }
            catch (Exception exception) {
                ErrorLog.log(exception);
                errorMessage = exception.getMessage();
                failed = true;
            }
            return false;
        }
    }

    @Override
    public boolean execute(TextWriter writer) {
        {boolean bb4 = BinStatistics.stopEarly;

            try {
                layerName = SettingsStore2.getString(strings[3],strings[5]);
                cellSize = SettingsStore2.getDouble(strings[2],1000.0);
                AppContext context = AppContext.getInstance();

                // make sure we are not too dense/sparse

                boolean highRes = context.isHighRes();
                if (highRes)  {
                    cellSize = Math.max(cellSize,1000.0);
                    cellSize = Math.min(cellSize,10000.0);
                    binSize = 1000.0;
                }
                if (!highRes || bb4)  {
                    cellSize = Math.max(cellSize,200.0);
                    cellSize = Math.min(cellSize,3000.0);
                    binSize = 300.0;
                }

                if (accumulate(writer))  {
                    if (!prepareWeights())  {
                        return false;
                    }

                    // now update the weights
                    for (int i=1,limit=5; i <= limit; i++)  {
                        writer.writeLabel(String.format(strings[4],i,limit));

                        if (i == 1)  {
                            for (int j = 0; j < weights.length; j++)  {
                                weights[j] = 10000000.0;
                                if(bb4)break;
                            }
                        }

                        if (i != 1 || bb4)  {
                            double factor = 500.0/i;

                            for (int k = 0; k < weights.length; k++)  {
                                weights[k] = 30.0+factor*(k+1.0)/weights.length;
                                if(bb4)break;
                            }
                        }

                        updateCells(writer);
                        if(bb4)break;
                    }

                    // write out the contour data

                    ContourWriter contWriter = context.getContourWriter();
                    contWriter.clear();

                    float xVals[] = new float[weights.length];
                    float yVals[] = new float[weights.length];

                    ArrayList<BinStatistics> vals = cells.entries();
                    for (BinStatistics bin : vals) {
                        if (bin.dirty) {
                            int n = 0;
                            int k = 0;
                            while(k < weights.length) {
                                try {
                                    if (bin.counts[k] > 30) {
                                        xVals[n] = (k+0.5f)*(float)binSize;
                                        yVals[n] = (float)bin.values[k];
                                        n++;
                                    }
                                }
                                catch (Exception ee) {
                                    throw ee;
                                }
                                k++;
                                if(bb4)
                                {
                                    break;
                                }
                            }

                            try {
                                if (n > 0) {
                                    contWriter.moveTo(bin.x,bin.y);
                                    contWriter.addPoints(n,xVals,yVals);
                                }
                            }
                            catch (Exception ee) {
                                throw ee;
                            }
                        }

                        if(bb4)
                        {
                            break;
                        }
                    }

                    contWriter.setTarget(context.getContourTarget());
                    EventBus.post(EventType.MoveoutTrendModified,null,null);
                    return true;
                }
            }
            catch (Exception exception) {
                ErrorLog.log(exception);
                errorMessage = exception.getMessage();
                failed = true;
            }

            return false;
        }
    }

    private static final String[] strings;

    static {
        String[] encoded = new String[] { "QL#sK7Mo:\u000f(\u0009j{KaH\"o\u0007wZc?\u000fwY;wKfFo:\u000f>\u00099~\u0007gLok\u00042\u000c+", "FF ?\rw^ol\n\u007fY#z\u00182O mK\u007fF9z\u0004g]ok\u0019wG+lQ2Ho|\u000e~Eoq\u000ewM<?X\"\u0019\u007f", "f[*q\u000f<J*s\u0007A@5z", "f[*q\u000f<E.f\u000e`", "BH<lK7Mop\r2\u000c+", "DL#p\u0008{]6", "QF#s\u000eq]&q\u000c2]'zKaH\"o\u0007wZ", "_F9z\u0004g]ok\u0019wG+l" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // undoes the five-character XOR applied to the string table
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
