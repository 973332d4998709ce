import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// The calculation steps, each run by ProgressDialog on a small trace table: the jobs from MainFrame's Steps menu.
@Timeout(60)
class CalcStepsTest extends SwingDriver {
  @TempDir
  Path dir;

  @AfterEach
  void clearTables() {
    AppContext.getInstance().valueGrid = null;
    AppContext.getInstance().firstTable = new DataFactory();
    AppContext.getInstance().secondTable = new DataFactory();
    AppContext.getInstance().getTableSource().table = new DataFactory();
  }

  // A table of n rows with the given float columns, values given column by column.
  static DataTable3 table(int n, String[] names, double[]... columns) throws Exception {
    DataTable3 t = new DataFactory();
    t.setRowCount(n);
    for (int c = 0; c < names.length; c++) {
      int i = t.addColumn(names[c], ColumnType.Float);
      for (int r = 0; r < n; r++) t.setDouble(r, i, columns[c][r]);
    }
    return t;
  }

  // Runs the step in ProgressDialog on the workspace data, as its menu item does.
  static void runInDialog(CalcStep step, DataTable3 traces) throws Exception {
    AppContext.getInstance().getTableSource().table = traces;
    SwingUtilities.invokeAndWait(() -> new ProgressDialog(step, "step"));
  }

  // Runs the Steps menu item on the traces, its dialog's fields filled with the given texts.
  static void step(DataTable3 traces, String item, String... fields) {
    AppContext.getInstance().getTableSource().table = traces;
    drive(on(MultiFieldDialog.class, w -> {
      List<JTextField> inputs = find((Container) w, JTextField.class);
      for (int i = 0; i < fields.length; i++) inputs.get(i).setText(fields[i]);
      press(w, "OK");
    }));
    BackgroundTasksTest.menu(item);
  }

  static double[] v(double... values) {
    return values;
  }

  @Test
  void rangeCounterCountsHitsPerCell() throws Exception {
    DataTable3 traces = table(4, new String[] {"X", "Y", "Value", "Weight"},
        v(1, 2, 12, 1), v(1, 1, 1, 12), v(5, 6, 5, 50), v(1, 1, 1, 1));
    step(traces, "Count hits per cell", "0", "10", "1");
    // the run's grid: one cell of 100 m over the table's extent, 3 values in range
    assertArrayEquals(new float[][] {{3}}, AppContext.getInstance().valueGrid.values());
  }

  @Test
  void rangeFilterSetsRowsInsideTheRange() throws Exception {
    DataTable3 traces = table(3, new String[] {"Value", "Pick"}, v(5, 15, 25), v(1, 2, 3));
    step(traces, "Set a column where the value is in a range", "Pick", "-9999", "10", "20");
    assertEquals(1f, traces.getFloat(0, 1));
    assertEquals(-9999f, traces.getFloat(1, 1));
    assertEquals(3f, traces.getFloat(2, 1));
  }

  @Test
  void rowWriterWritesOneLinePerGridRow() throws Exception {
    DataTable3 cells = table(2, new String[] {"Row", "Column", "X", "Y", "Depth"},
        v(0, 1), v(2, 3), v(10, 20), v(30, 40), v(1.5, 2.25));
    AppContext.getInstance().setCurrentName("calc");
    File out = new File(new File(folder, "calc"), "grid.txt");
    out.getParentFile().mkdirs();
    step(cells, "Write grid rows", "Depth", "grid.txt");
    List<String> lines = Files.readAllLines(out.toPath());
    assertEquals(List.of(String.format("%d %d %d %d %.3f", 0, 2, 10, 30, 1.5f),
        String.format("%d %d %d %d %.3f", 1, 3, 20, 40, 2.25f)), lines);
  }

  @Test
  void ruleEvaluatorCopiesTriggerIntoEditColumnWhereRulesPass() throws Exception {
    DataTable3 traces = table(3, new String[] {"Value", "Amp", "Pick"},
        v(5, 50, 6), v(3, 4, 0.5), v(-1, -1, -1));
    step(traces, "Edit a column by rule", "Amp", "Pick", "0", "1", "Trace", "Value", "0", "10");
    assertEquals(3f, traces.getFloat(0, 2));
    assertEquals(-1f, traces.getFloat(1, 2));
    assertEquals(-1f, traces.getFloat(2, 2));
  }

  @Test
  void thresholdRemoverClearsTheOutlier() throws Exception {
    DataTable3 traces = table(5, new String[] {"X", "Y", "Value"},
        v(0, 10, 20, 30, 40), v(0, 0, 0, 0, 0), v(10, 10, 50, 10, 10));
    step(traces, "Remove outliers", "Value", "15");
    assertEquals(-9999f, traces.getFloat(2, 2));
    assertEquals(10f, traces.getFloat(1, 2));
  }

  @Test
  void valueBindingFillsLookupValuesIntoTraceRows() throws Exception {
    DataTable3 traces = table(3, new String[] {"Upper", "Channel", "Static"},
        v(0, 1, 1), v(7, 7, 8), v(-999, -999, -999));
    AppContext.getInstance().firstTable = table(2, new String[] {"Station"}, v(1001, 1002));
    SparseFloatTable s = new SparseFloatTable(0);
    s.capacity = 4;
    s.clear();
    s.put(7, 2.5f);
    IndexMap<SparseFloatTable> lookups = new IndexMap<>();
    lookups.put(s, 1002);
    runInDialog(new ValueBinding(null, traces, lookups, "Static"), traces);
    assertEquals(-999f, traces.getFloat(0, 2));
    assertEquals(2.5f, traces.getFloat(1, 2));
    assertEquals(-999f, traces.getFloat(2, 2));
  }

  @Test
  void thresholdRemoverClearsAPointWithoutNeighbours() throws Exception {
    DataTable3 traces = table(3, new String[] {"X", "Y", "Value"}, v(0, 10, 500), v(0, 0, 0), v(10, 30, 10));
    ThresholdRemover t = new ThresholdRemover(traces, "Value");
    t.removeOnInactive = true;
    runInDialog(t, traces);
    assertEquals(30f, traces.getFloat(1, 2));
    assertEquals(-9999f, traces.getFloat(2, 2));
  }

  @Test
  void rowWriterWritesStationAndRecordKeys() throws Exception {
    DataTable3 traces = table(2, new String[] {"Key", "Upper", "Depth"}, v(7, 8), v(1, 0), v(1.5, 2.5));
    AppContext.getInstance().firstTable = table(2, new String[] {"Station"}, v(1001, 1002));
    File out = dir.resolve("keys.txt").toFile();
    try (BufferedWriter w = new BufferedWriter(new FileWriter(out))) {
      runInDialog(new RowWriter(null, traces, w, "Depth", false, false, true), traces);
    }
    assertEquals(List.of(String.format("%d %d %.3f", 1002, 7, 1.5f), String.format("%d %d %.3f", 1001, 8, 2.5f)),
        Files.readAllLines(out.toPath()));
  }

  @Test
  void valueBindingFillsGridCellValues() throws Exception {
    DataTable3 traces = table(2, new String[] {"Row", "Column", "X", "Y", "Static"},
        v(1, 1), v(2, 2), v(3, 4), v(5, 5), v(0, 0));
    LookupTable cell = new LookupTable(2, 1);
    cell.capacity = 2;
    cell.allocate();
    cell.add(3, 5, 4.5f);
    IndexMap<LookupTable> grid = new IndexMap<>();
    grid.put(cell, 2, 1);
    runInDialog(new ValueBinding(null, 1.0, traces, grid, "Static"), traces);
    assertEquals(4.5f, traces.getFloat(0, 4));
    assertEquals(0f, traces.getFloat(1, 4));
  }

  @Test
  void histogramSortsRecordKeysIntoOffsetClasses() throws Exception {
    DataTable3 traces = table(4, new String[] {"Key", "Value", "Upper", "Lower"},
        v(100, 101, 102, 103), v(5, 15, 25, 12), v(0, 0, 0, 0), v(0, 1, 0, 1));
    AppContext.getInstance().getTableSource().table = traces;
    AppContext.getInstance().firstTable = table(1, new String[] {"X", "Y"}, v(0), v(0));
    AppContext.getInstance().secondTable = table(2, new String[] {"X", "Y"}, v(1, -1), v(0, 0));
    HistogramIndicator h = new HistogramIndicator(new JobPanel());
    h.buildBins(null, 10);
    assertEquals(3, h.bins.size());
    assertArrayEquals(new long[] {100}, h.bins.get(0).values);
    assertArrayEquals(new long[] {101, 103}, h.bins.get(1).values);
    assertEquals(20.0, h.bins.get(2).lower);
    assertArrayEquals(new long[] {102}, h.bins.get(2).values);
    h.split = true;
    h.buildBins(null, 10);
    assertEquals(6, h.bins.size());
    assertNull(h.bins.get(2).values);
    assertEquals(-1, h.bins.get(3).index);
    assertArrayEquals(new long[] {101, 103}, h.bins.get(3).values);
  }

  @Test
  void valueAdjusterWritesGriddedValueIntoBothTables() throws Exception {
    System.setProperty("h2.baseDir", dir.toString());
    AppContext2.getInstance().databaseType = "h2";
    AppContext.getInstance().setCurrentName("calc");
    DataStore2 store = AppContext.getInstance().getDataStore();
    DataTable3 traces = table(3, new String[] {"X", "Y", "Value", "Apf"},
        v(0, 1, 2), v(0, 0, 0), v(1, 1, 99), v(4, 6, 100));
    DataTable3 upper = table(2, new String[] {"Id", "X", "Y"}, v(1, 2), v(0, 5), v(0, 0));
    DataTable3 lower = table(1, new String[] {"Id", "X", "Y"}, v(1), v(3), v(0));
    upper.setName("Upper");
    lower.setName("Lower");
    store.saveTable(upper);
    store.saveTable(lower);
    AppContext.getInstance().firstTable = upper;
    AppContext.getInstance().secondTable = lower;
    AppContext.getInstance().valueGrid = new Settings2(0, 0, 10, 1, 1);
    step(traces, "Grid a value into both tables", "Apf", "Static", "10");
    assertEquals(5.0, store.query("Upper", "SELECT \"Static\" FROM \"Upper\" WHERE \"Id\" = 2", 0).getDouble(0, 0), 1e-6);
    assertEquals(5.0, store.query("Lower", "SELECT \"Static\" FROM \"Lower\"", 0).getDouble(0, 0), 1e-6);
  }
}
