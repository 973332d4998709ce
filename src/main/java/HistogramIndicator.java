/*
 * Sorts table records into fixed-width bins by their value in three passes over the same table.
 * The first pass finds the largest value, the second counts the records in each bin, and the third
 * stores each record's key in an array sized by that count. The pass number is kept in phase,
 * which process() reads to decide what to do. In split mode each bin is doubled by the sign of a
 * projected lower-minus-upper difference.
 */
import java.util.ArrayList;

public class HistogramIndicator
extends CalcStep {
    protected double binWidth = 100.0;
    public boolean split = false;
    public ArrayList<TrackState> bins = new ArrayList<>();
    final JobPanel context;
    protected double maxValue;
    protected int phase = 0;
    protected double[] upperValues;
    protected double[] lowerValues;
    private static final String[] STRINGS;

    protected HistogramIndicator(JobPanel context) {
        this.context = context;
    }

    /**
     * Returns each row's X and Y projected onto the direction at angle in radians, as x cos + y
     * sin; point (3, 4) at angle 0 gives 3. On any error it logs and returns null.
     */
    protected double[] project(double angle, DataTable3 data) {
        int n = AppConfig.flag;
        try {
            int size = data.getRowCount();
            double[] result = new double[size];
            int xCol = data.getColumnIndex(STRINGS[0]);
            int yCol = data.getColumnIndex(STRINGS[1]);
            int i = 0;
            do {
                if (i < size) {
                    double cu = data.getDouble(i, xCol);
                    double cv = data.getDouble(i, yCol);
                    result[i] = cu * Math.cos(angle) + cv * Math.sin(angle);
                    ++i;
                    if (n == 0) continue;
                }
                break;
            } while (true);
            return result;
        }
        catch (Exception exc) {
            ErrorLog.log(exc);
            return null;
        }
    }

    public void buildBins(ChangeListener2 listener, double width) {
        int n2 = AppConfig.flag;
        try {
            this.bins.clear();
            // Widths under 10 are raised to 10, so the division below never uses a zero or
            // negative width.
            this.binWidth = Math.max(10.0, width);
            AppContext lp = AppContext.getInstance();
            DataTable ct = lp.getTableSource().getTable();
            double orientation = lp.getProjection().getRotation();
            DataTable3 upper = lp.getFirstTable();
            this.upperValues = this.project(orientation, upper);
            DataTable3 lower = lp.getSecondTable();
            this.lowerValues = this.project(orientation, lower);
            this.phase = 0;
            this.maxValue = 0.0;
            this.run(ct, listener);
            ++this.phase;
            // One width is added before dividing so that the bin holding the largest value exists:
            // a largest value of 250 with width 100 gives 350 / 100 = 3 bins, and 250 falls in bin
            // 2.
            this.maxValue += this.binWidth;
            int nBins = (int)(this.maxValue / this.binWidth);
            for (int b = 0; b < nBins; ++b) {
                TrackState t = new TrackState(this.context);
                t.lower = (double)b * this.binWidth;
                t.upper = t.lower + this.binWidth;
                this.bins.add(t);
                // In split mode each range gets a second bin marked with index -1, added right
                // after the first, so range b owns list slots 2b and 2b+1.
                if (this.split) {
                    t = new TrackState(this.context);
                    t.index = -1;
                    t.lower = (double)b * this.binWidth;
                    t.upper = t.lower + this.binWidth;
                    this.bins.add(t);
                }
                if (n2 != 0) break;
            }
            this.phase = 1;
            this.run(ct, listener);
            // Each bin that has records gets an array of exactly its count. Counts are then reset
            // so the fill pass can use count as the next write slot.
            for (TrackState bin : this.bins) {
                try {
                    if (bin.count > 0) {
                        bin.values = new long[bin.count];
                    }
                }
                catch (Exception exc) {
                    throw exc;
                }
                bin.count = 0;
                if (n2 != 0) break;
            }
            this.phase = 2;
            this.run(ct, listener);
        }
        catch (Exception exc) {
            ErrorLog.log(exc);
        }
    }

    @Override
    public void process() throws Exception {
        try {
            if (this.phase == 0) {
                this.maxValue = Math.max(this.maxValue, this.value);
            } else {
                // The bin number is the value truncated by the width. A negative value gives a
                // negative index, get throws, and the error is logged.
                int bNo = (int)(this.value / this.binWidth);
                TrackState bin = this.bins.get(bNo);
                if (this.split) {
                    int d = bNo * 2;
                    // Bin b maps to slot 2b when the lower value is at least the upper value, and
                    // to 2b+1 when it is smaller; bin 2 goes to slot 4 or 5.
                    double sep = this.lowerValues[this.lowerIndex] - this.upperValues[this.upperIndex];
                    try {
                        if (sep < 0.0) {
                            ++d;
                        }
                    }
                    catch (Exception exc) {
                        throw exc;
                    }
                    bin = this.bins.get(d);
                }
                if (this.phase == 1) {
                    ++bin.count;
                } else {
                    int d;
                    int i;
                    i = d = bin.count;
                    // The length check stops the fill pass from writing past the array sized in
                    // the counting pass.
                    if (i < bin.values.length) {
                        bin.values[bin.count] = this.recordKey;
                        ++bin.count;
                    }
                }
            }
        }
        catch (Exception exc) {
            ErrorLog.log(exc);
        }
    }

    @Override
    public void finish() throws Exception {
    }

    // XOR-decodes the string table with a five-value key
    static {
        String[] table = { "\u001b", "\u001a" };
        for (int i = 0; i < table.length; i++) {
            char[] chars = table[i].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 67;
                        break;
                    case 1:
                        key = 122;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 83;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            table[i] = new String(chars).intern();
        }
        STRINGS = table;
    }
}
