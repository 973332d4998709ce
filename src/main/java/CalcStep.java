import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

// A calculation step over the rows of a table (ProgressDialog runs one on the
// workspace data). run() calls prepare(), then process() once per row with that
// row's values set, then finish(), and shows its progress on the listener.
// A row may name a row of the project's first table (upper) and of its second
// table (lower), the two tables with X, Y coordinates.
public abstract class CalcStep {
  public static int loopGuard = 0;
  public static int flag = 0;

  // column names read from the scanned table and the coordinate tables
  public static final String KEY = "Key", X = "X", Y = "Y", UPPER = "Upper", LOWER = "Lower";

  protected ChangeListener2 listener;
  protected DataTable data;
  protected DataTable3 upperTable, lowerTable;
  protected int xColumn, yColumn, otherXColumn, otherYColumn;
  protected int row, upperIndex, lowerIndex, gridRow, gridColumn;
  protected long recordKey;
  protected double value, x, y;
  protected float weight = 1;
  protected double radius = 100.0;
  protected Stats stats = new Stats();
  protected ArrayList<CalcStep> inputs = new ArrayList<>();
  public boolean ready = false;
  // the column of the row's value (the step's column named in its dialog), none when below 0
  public int valueColumn = -1;

  // the state of the row the steps read, set by run for each row: each of its three inputs (its value, its row of the
  // upper table, its row of the lower table) is required (and its filter enabled) when the table has the column that
  // gives it, ready (its filter passed) when the row has it: a value that is not a no-data value (below -200), an index
  // of a row of that table; its grid row and column those of its X, Y in the grid of AppContext.gridStep cells from the
  // table's least X, Y (the value grid), out of range when below 0; masked when its weight (1) is 0 or less;
  // the rows of its key (matchCount) and those of them before it (emitCount)
  protected boolean firstRequired, firstReady, secondRequired, secondReady, thirdRequired, thirdReady;
  protected boolean filterAEnabled, filterAPassed, filterBEnabled, filterBPassed, filterCEnabled, filterCPassed;
  protected boolean outOfRange, masked;
  protected int emitCount, matchCount;

  // the columns of the scanned table, in the order of NAMES
  private static final String[] NAMES = {KEY, X, Y, UPPER, LOWER};
  private final int[] columns = new int[NAMES.length];

  public void prepare() throws Exception {
  }

  public abstract void process() throws Exception;

  public void finish() throws Exception {
  }

  public void run(DataTable table, ChangeListener2 listener) {
    try {
      this.data = table;
      this.listener = listener;
      AppContext context = AppContext.getInstance();
      upperTable = context.getFirstTable();
      lowerTable = context.getSecondTable();
      xColumn = column(upperTable, X);
      yColumn = column(upperTable, Y);
      otherXColumn = column(lowerTable, X);
      otherYColumn = column(lowerTable, Y);
      // Columns are looked up before prepare, so prepare and cell see them; a missing column is
      // -1.
      for (int i = 0; i < NAMES.length; i++) columns[i] = column(table, NAMES[i]);
      prepare();
      int n = table.getRowCount();
      HashMap<Long, Integer> keys = new HashMap<>(), before = new HashMap<>();
      double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
      for (row = 0; row < n; row++) {
        // First pass: rows per key, and the least X and Y as the grid origin. Without a Key column
        // each row is its own key (its index), so matchCount is 1.
        keys.merge((long) cell(row, 0, row), 1, Integer::sum);
        minX = Math.min(minX, cell(row, 1, 0));
        minY = Math.min(minY, cell(row, 2, 0));
      }
      // Missing X or Y columns read as 0, putting every row at the origin.
      Settings2 grid = new Settings2(minX, minY, context.gridStep, 1, 1);
      for (row = 0; row < n; row++) {
        recordKey = (long) cell(row, 0, row);
        value = stats.value(row);
        x = cell(row, 1, 0);
        y = cell(row, 2, 0);
        upperIndex = (int) cell(row, 3, -1);
        lowerIndex = (int) cell(row, 4, -1);
        grid.locate(x, y);
        gridRow = grid.cellRow;
        gridColumn = grid.cellColumn;
        firstRequired = filterAEnabled = valueColumn >= 0;
        firstReady = filterAPassed = value >= -200.0;
        secondRequired = filterBEnabled = columns[3] >= 0;
        secondReady = filterBPassed = upperIndex >= 0 && upperIndex < upperTable.getRowCount();
        thirdRequired = filterCEnabled = columns[4] >= 0;
        thirdReady = filterCPassed = lowerIndex >= 0 && lowerIndex < lowerTable.getRowCount();
        outOfRange = gridRow < 0 || gridColumn < 0;
        // weight starts at 1, so a row is masked only when weight is lowered.
        masked = weight <= 0;
        matchCount = keys.get(recordKey);
        // A key on 3 rows gives matchCount 3 and emitCount 0, 1, 2 in row order.
        emitCount = before.merge(recordKey, 1, Integer::sum) - 1;
        process();
        // Progress at rows 0, 1000, 2000 and so on; there is no final 100.
        if (listener != null && row % 1000 == 0) listener.setProgress(100.0 * row / n);
      }
      finish();
      // Left false when anything throws, since the exception is logged and run returns.
      ready = true;
    }
    catch (Exception e) { ErrorLog.log(e); }
  }

  private static int column(DataTable table, String name) throws Exception {
    return table != null && table.hasColumn(name) ? table.getColumnIndex(name) : -1;
  }

  // the value in row r of the column named NAMES[i], or absent when the table has no such column
  private double cell(int r, int i, double absent) throws Exception {
    return columns[i] < 0 ? absent : data.getDouble(r, columns[i]);
  }

  // Statistics of the step's value column over the other rows within a radius of a point,
  // leaving out no-data values (below -200): primaryFlag when some of those rows hold one, secondaryFlag when there
  // is no other row within the radius. The tolerance is three times the neighbours' standard deviation, at least three
  // times the robust deviation (1.4826 times the median absolute deviation) of their values with the row's own: one
  // neighbour cannot tell which of the two is off, two equal ones can.
  public class Stats {
    public int count;
    public double expected, deviation, robust;
    public boolean primaryFlag, secondaryFlag;

    public void compute(double cx, double cy, double r) throws Exception {
      count = 0;
      primaryFlag = false;
      secondaryFlag = true;
      double sum = 0, sum2 = 0;
      double[] near = new double[data.getRowCount()];
      // near[0] holds the row's own value; neighbours fill from index 1, and the copy keeps count
      // + 1 entries, so median never sees an empty array.
      near[count] = value(row);
      for (int i = 0; i < data.getRowCount(); i++) {
        double dx = cell(i, 1, 0) - cx, dy = cell(i, 2, 0) - cy, v = value(i);
        if (i == row || dx * dx + dy * dy > r * r) continue;
        // Any other row within the radius clears secondaryFlag, even one holding no data.
        secondaryFlag = false;
        primaryFlag |= v < -200.0;
        if (v < -200.0) continue;
        count++;
        sum += v;
        sum2 += v * v;
        near[count] = v;
      }
      expected = count > 0 ? sum / count : 0;
      // Clamped at 0 against rounding; 0 with no neighbours.
      deviation = count > 0 ? Math.sqrt(Math.max(0, sum2 / count - expected * expected)) : 0;
      near = Arrays.copyOf(near, count + 1);
      double middle = median(near);
      for (int i = 0; i < near.length; i++) near[i] = Math.abs(near[i] - middle);
      // Own 10 with neighbours 12 and 14: median 12, deviations 2, 0, 2, robust 2.9652; deviation
      // is 1, so tolerance is 8.8956.
      robust = 1.4826 * median(near);
    }

    protected double value(int i) throws Exception {
      return valueColumn < 0 ? 0 : data.getDouble(i, valueColumn);
    }

    public double tolerance() {
      return 3 * Math.max(deviation, robust);
    }
  }

  private static double median(double[] values) {
    // Sorts the caller's array in place.
    Arrays.sort(values);
    int n = values.length;
    // An even count averages the two middle values.
    return n % 2 == 1 ? values[n / 2] : (values[n / 2 - 1] + values[n / 2]) / 2;
  }
}
