/*
 * Tests calculation steps against small trace and station tables built with the SwingDriver
 * helpers. Each test fills the tables, then either runs a step from the Steps menu, filling its
 * MultiFieldDialog fields in order, or builds the step object and runs it in a ProgressDialog. It
 * then reads the results back from the project's trace table or data store. The column indices in
 * the assertions follow the order of the names passed to traces.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The calculation steps, each run by ProgressDialog on a small trace table: the jobs from MainFrame's Steps menu.
@Timeout(60)
class CalcStepsTest extends SwingDriver {
  // The project's trace table, opened as the program opens it.
  static DataTable traces() {
    // The table is fetched on each call so the assertions see the values the step wrote.
    return AppContext.getInstance().getTableSource().getTable();
  }

  // Runs the step, made on the opened project's tables, in ProgressDialog as the Steps items do.
  static void runInDialog(CalcStep step) throws Exception {
    // The dialog is built on the event thread, and this call blocks until that returns, before the
    // test reads the table.
    SwingUtilities.invokeAndWait(() -> new ProgressDialog(step, "step"));
  }

  // Runs the Steps menu item on the project, its dialog's fields filled with the given texts.
  static void step(String item, String... fields) {
    menu("Steps", item, on(MultiFieldDialog.class, w -> {
      List<JTextField> inputs = find((Container) w, JTextField.class);
      // Texts go into the fields in the order find returns them, so they must follow the dialog's
      // field order.
      for (int i = 0; i < fields.length; i++) inputs.get(i).setText(fields[i]);
      press(w, "OK");
    }));
  }

  @Test
  void ruleEvaluatorCopiesTriggerIntoEditColumnWhereRulesPass() throws Exception {
    traces("Gate,Amp,Pick", "5,3,-1", "50,4,-1", "6,0.5,-1");
    step("Edit a column by rule", "Amp", "Pick", "0", "1", "Trace", "Gate", "0", "10");
    // Only the first row takes its Amp value of 3 into Pick; the other two rows keep -1.
    assertEquals(3f, traces().getFloat(0, 2));
    assertEquals(-1f, traces().getFloat(1, 2));
    assertEquals(-1f, traces().getFloat(2, 2));
  }

  @Test
  void valueBindingFillsLookupValuesIntoTraceRows() throws Exception {
    traces("Upper,Channel,Static", "0,7,-999", "1,7,-999", "1,8,-999");
    table("Station", "Station_i", new double[] {1001}, new double[] {1002});
    open();
    SparseFloatTable s = new SparseFloatTable(0);
    s.capacity = 4;
    s.clear();
    s.put(7, 2.5f);
    IndexMap<SparseFloatTable> lookups = new IndexMap<>();
    lookups.put(s, 1002);
    runInDialog(new ValueBinding(null, traces(), lookups, "Static"));
    // Only row 1 receives 2.5, the row with Upper 1 and Channel 7; row 0 has Upper 0 and row 2 has
    // Channel 8.
    assertEquals(-999f, traces().getFloat(0, 2));
    assertEquals(2.5f, traces().getFloat(1, 2));
    assertEquals(-999f, traces().getFloat(2, 2));
  }

  @Test
  void thresholdRemoverClearsAPointWithoutNeighbours() throws Exception {
    traces("X,Y,Value", "0,0,10", "10,0,30", "500,0,10");
    open();
    ThresholdRemover t = new ThresholdRemover(traces(), "Value");
    t.removeOnInactive = true;
    runInDialog(t);
    // The point at X 500, far from the other two, is set to -9999 while row 1 keeps 30.
    assertEquals(30f, traces().getFloat(1, 2));
    assertEquals(-9999f, traces().getFloat(2, 2));
  }

  @Test
  void rowWriterWritesStationAndRecordKeys() throws Exception {
    traces("Key,Upper,Depth", "7,1,1.5", "8,0,2.5");
    table("Station", "Station_i", new double[] {1001}, new double[] {1002});
    open();
    File out = new File(tmp, "keys.txt");
    try (BufferedWriter w = new BufferedWriter(new FileWriter(out))) {
      runInDialog(new RowWriter(null, traces(), w, "Depth", false, false, true));
    }
    // The expected lines pair Upper 1 with 1002 and Upper 0 with 1001, each followed by the row's
    // Key and its Depth to three decimals.
    assertEquals(List.of(String.format("%d %d %.3f", 1002, 7, 1.5f), String.format("%d %d %.3f", 1001, 8, 2.5f)),
        Files.readAllLines(out.toPath()));
  }

  @Test
  void valueBindingFillsGridCellValues() throws Exception {
    traces("X,Y,Static", "3,5,0", "4,5,0");
    open();
    LookupTable cell = new LookupTable(2, 1);
    cell.capacity = 2;
    cell.allocate();
    cell.add(3, 5, 4.5f);
    IndexMap<LookupTable> grid = new IndexMap<>();
    grid.put(cell, 0, 0);
    runInDialog(new ValueBinding(null, 1.0, traces(), grid, "Static"));
    // Only the trace at (3,5) matches the cell's entry, so the one at (4,5) keeps 0.
    assertEquals(4.5f, traces().getFloat(0, 2));
    assertEquals(0f, traces().getFloat(1, 2));
  }

  @Test
  void histogramSortsRecordKeysIntoOffsetClasses() throws Exception {
    traces("Key,Value,Upper,Lower", "100,5,0,0", "101,15,0,1", "102,25,0,0", "103,12,0,1");
    table("Station", "X,Y", new double[] {0, 0});
    table("Receiver", "X,Y", new double[] {1, 0}, new double[] {-1, 0});
    open();
    HistogramIndicator h = new HistogramIndicator(new JobPanel());
    h.valueColumn = 1;
    h.buildBins(null, 10);
    // With width 10, the values 5, then 15 and 12, then 25 fall into three classes, and the third
    // starts at 20.
    assertEquals(3, h.bins.size());
    assertArrayEquals(new long[] {100}, h.bins.get(0).values);
    assertArrayEquals(new long[] {101, 103}, h.bins.get(1).values);
    assertEquals(20.0, h.bins.get(2).lower);
    assertArrayEquals(new long[] {102}, h.bins.get(2).values);
    // With split on, the expected bins double to six: bin 2 holds null and bin 3, with index -1,
    // holds 101 and 103, the rows whose Lower is 1.
    h.split = true;
    h.buildBins(null, 10);
    assertEquals(6, h.bins.size());
    assertNull(h.bins.get(2).values);
    assertEquals(-1, h.bins.get(3).index);
    assertArrayEquals(new long[] {101, 103}, h.bins.get(3).values);
  }

  @Test
  void valueAdjusterWritesGriddedValueIntoBothTables() throws Exception {
    traces("X,Y,Apf", "0,0,4", "1,0,6", "2,0,100");
    table("Station", "Id,X,Y", new double[] {1, 0, 0}, new double[] {2, 5, 0});
    table("Receiver", "Id,X,Y", new double[] {1, 3, 0});
    step("Grid a value into both tables", "Apf", "Static", "10");
    DataStore2 store = AppContext.getInstance().getDataStore();
    // Both tables are expected to get 5.0 within 1e-6, read back through SQL on the data store.
    assertEquals(5.0, store.query("Station", "SELECT \"Static\" FROM \"Station\" WHERE \"Id\" = 2", 0).getDouble(0, 0), 1e-6);
    assertEquals(5.0, store.query("Receiver", "SELECT \"Static\" FROM \"Receiver\"", 0).getDouble(0, 0), 1e-6);
  }
}
