/*
 * Drives the chart, trace, layer, histogram, spectrum, selection-dialog and range-editor views
 * through Swing, with a fresh main window opened before each test. Most tests open a view in the
 * desktop by its class name, hand it the same five-trace table built by table(), and then check
 * the view's computed fields or count the dark pixels it paints. All view work runs on the event
 * dispatch thread through invokeAndWait, so each assertion that follows sees the finished result.
 * The static frame field is what the static helper open(Class) searches, so it must be set before
 * any view is opened.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The chart and trace views opened from the main window (Session) on a small trace table made here
class ChartViewsTest extends SwingDriver {
  /**
   * Static so the static helper open(Class) can scan this window's desktop; it is replaced before
   * every test.
   */
  static MainFrame frame;

  @BeforeEach
  void openMainWindow() throws Exception {
    // Each test gets a new main window; opening a view before this runs would search a stale or
    // null frame.
    frame = open();
  }

  // five traces of 50 samples (2 ms), header fields offset = 10 r, cdp = 100 + r, picks = r % 3 + 1
  static DataTable2 table() {
    // Column indexes come back from addColumn, so values are set by those returned indexes rather
    // than by fixed positions.
    DataTable2 t = new DataTable2();
    int[] f = { t.getSchema().addColumn("trace", "offset", ColumnType.Double), t.getSchema().addColumn("trace", "cdp", ColumnType.Double),
        t.getSchema().addColumn("trace", "picks", ColumnType.Double) };
    for (int r = 0; r < 5; r++) {
      Record rec = t.addRecord();
      rec.getValues().set(f[0], 10.0 * r);
      rec.getValues().set(f[1], 100.0 + r);
      // r % 3 + 1 gives picks 1, 2, 3, 1, 2 for the five records.
      rec.getValues().set(f[2], r % 3 + 1);
      float[] s = new float[50];
      // sin(2π·50·i·0.002) = sin(0.2π·i) is a 50 Hz sine at 2 ms, ten samples per period; its
      // largest integer-sample value is sin(0.4π) ≈ 0.951, so trace r peaks at (r + 1)·0.951, and
      // trace 5 reaches about 4.755.
      for (int i = 0; i < s.length; i++) s[i] = (float) Math.sin(2 * Math.PI * 50 * i * 0.002) * (r + 1);
      rec.getSeries().setSamples(s, s.length);
      // At 2 ms the 50 samples run from 0 to 49·2 = 98 ms.
      rec.getSeries().setSampleInterval(2);
    }
    return t;
  }

  @SuppressWarnings("unchecked")
  static <T> T open(Class<T> kind) throws Exception {
    // A one-element array lets the lambda hand its result out, since a lambda cannot assign a
    // local.
    Object[] found = new Object[1];
    SwingUtilities.invokeAndWait(() -> {
      // After the session opens the view, every desktop frame is scanned; if several frames hold
      // content of this class, the last one found wins.
      AppContext2.getInstance().session().open(kind.getName(), kind.getSimpleName(), kind.getSimpleName(), true);
      // Each internal frame is cast to ContentFrame, so any other kind of frame in the desktop
      // would throw ClassCastException.
      for (JInternalFrame f : frame.getDesktop().getAllFrames())
        if (kind.isInstance(((ContentFrame) f).getContent())) found[0] = ((ContentFrame) f).getContent();
    });
    assertNotNull(found[0], kind.getName() + " opens in the desktop");
    return (T) found[0];
  }

  /**
   * invokeAndWait blocks until the task is done and rethrows a failure inside it, an assertion
   * included, wrapped in InvocationTargetException.
   */
  static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * A new TYPE_INT_RGB image starts black, so pixels the component leaves unpainted count as dark
   * too; sizing the component first makes it lay out for the w by h area.
   */
  static int darkPixels(Component c, int w, int h) {
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    c.setSize(w, h);
    c.paint(image.getGraphics());
    int n = 0;
    // Only the blue channel (low byte) is tested; a pixel counts when it is below 160.
    for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) if ((image.getRGB(x, y) & 0xff) < 160) n++;
    return n;
  }

  @Test
  void chartOfATableHasAxisBarsCursorAndTooltip() throws Exception {
    Counter counter = open(Counter.class);
    ChartView chart = counter.getChart();
    ArrayList<String> clicks = new ArrayList<>();
    onEdt(() -> {
      counter.handler = (c, point, left) -> clicks.add(point + " " + left);
      counter.setData(table());
      frame.validate();
      counter.getRootPane().validate();
    });
    // Takes the first desktop frame, the one the Counter view opened in this test's fresh window.
    JInternalFrame inner = frame.getDesktop().getAllFrames()[0];
    onEdt(() -> inner.validate());
    assertEquals(4, chart.panels.size());
    int[] drawn = new int[1];
    onEdt(() -> drawn[0] = darkPixels(chart.panels.get(0), 60, 300));
    assertTrue(drawn[0] > 0, "the left axis bar draws ticks and values");
    // Maps record index 2 to its pixel column through the axes' scale and offset; index 2 is the
    // third record, whose offset is 10·2 = 20 and cdp 100 + 2 = 102, as the tooltip and details
    // below expect.
    int x = (int) Math.round(chart.axes.getScaleX() * 2 + chart.axes.getOffsetX());
    onEdt(() -> chart.plot.view.dispatchEvent(new MouseEvent(chart.plot.view, MouseEvent.MOUSE_MOVED, 0, 0, x, 20, 0, false)));
    assertEquals(2, chart.cursor.index);
    assertTrue(chart.plot.view.getToolTipText().contains("offset = 20.000"), chart.plot.view.getToolTipText());
    assertTrue(chart.sidebar.details.getText().startsWith("Record 3\noffset = 20.000\ncdp = 102.000"));
    // A left-button click with click count 1 at the same point; the handler set above records it
    // as "2 true".
    onEdt(() -> chart.plot.view.dispatchEvent(new MouseEvent(chart.plot.view, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, 20, 1, false, MouseEvent.BUTTON1)));
    assertEquals(Arrays.asList("2 true"), clicks);
    onEdt(() -> chart.setPanelsVisible(false));
    assertFalse(chart.toolbar.isVisible() || chart.tracePlot.isVisible() || chart.plot.isVisible() || chart.sidebar.isVisible());
  }

  @Test
  void traceViewShowsTheTracesOverTheirTimeRange() throws Exception {
    // The handler captures the sample count and the start and end times the plot is given: 50
    // samples, 0 to 98 ms.
    TraceView view = open(TraceView.class);
    ViewPanel parts = view.getParts();
    double[] told = new double[3];
    onEdt(() -> {
      parts.plot.handler = (plot, samples, t0, t1) -> { told[0] = samples; told[1] = t0; told[2] = t1; };
      view.setData(table());
    });
    assertArrayEquals(new double[] { 50, 0, 98 }, told);
    // The canvas bounds reach past the 0..98 ms time span and past −1..5 across, leaving a margin
    // around the five traces.
    assertTrue(parts.canvas.minY() < 0 && parts.canvas.maxY() > 98 && parts.canvas.minX() < -1 && parts.canvas.maxX() > 5);
    assertTrue(parts.headerChart.isVisible() && parts.axisBar.isVisible() && parts.legend.isVisible() && parts.label.isVisible());
    assertEquals(Arrays.asList("offset", "cdp", "picks"), parts.markers.names);
    int[] drawn = new int[1];
    onEdt(() -> drawn[0] = darkPixels(parts.plot.view, 200, 200));
    assertTrue(drawn[0] > 100, "the wiggles are drawn");
  }

  @Test
  void layerViewMapsTheRecordsAndTurnsItsGridOff() throws Exception {
    LayerView view = open(LayerView.class);
    LayerPanel parts = view.getParts();
    // The transform bounds below bracket the offset values 0..40 and the cdp values 100..104 of
    // the five records.
    onEdt(() -> view.setData(table()));
    assertTrue(parts.transform.minX() < 0 && parts.transform.maxX() > 40 && parts.transform.minY() < 100 && parts.transform.maxY() > 104);
    assertTrue(parts.optionsPanel.isVisible() && parts.label.isVisible() && "Layer".equals(parts.label.getText()));
    onEdt(() -> parts.optionsPanel.gridBox.doClick());
    assertFalse(parts.grid.showHorizontal || parts.grid.showVertical);
  }

  @Test
  void pickHistogramCountsSavesAndLoads(@TempDir File dir) throws Exception {
    PickHistogramWidget widget = open(PickHistogramWidget.class);
    onEdt(() -> widget.count(table(), 2));
    // Only the first four counts are compared; the values array may be longer.
    assertArrayEquals(new int[] { 2, 2, 1, 0 }, Arrays.copyOf(widget.panel.data.values, 4));
    File file = new File(dir, "picks.hist");
    widget.save(file);
    // A separate widget loads the saved file, so name and counts must come from the file alone.
    PickHistogramWidget other = new PickHistogramWidget();
    assertTrue(other.load(file));
    assertEquals("picks", other.panel.data.name);
    assertArrayEquals(widget.panel.data.values, other.panel.data.values);
    onEdt(() -> {
      // The panel is painted at 600×200 first, in the same task, before barX[1] is read as the
      // hover position.
      darkPixels(other.panel, 600, 200);
      other.panel.dispatchEvent(new MouseEvent(other.panel, MouseEvent.MOUSE_MOVED, 0, 0, other.panel.barX[1], 50, 0, false));
    });
    assertEquals("2 picks: 2 records", other.info.getText());
    File foreign = new File(dir, "foreign.hist");
    java.nio.file.Files.write(foreign.toPath(), new byte[] { 0, 0, 3, (byte) 0xe7, 0, 0, 0, 1 });
    assertFalse(other.load(foreign), "a file without the histogram signature is refused");
    // A refused load leaves the data loaded before it in place.
    assertEquals("picks", other.panel.data.name);
  }

  @Test
  void spectrogramFindsTheTraceFrequency() throws Exception {
    SpectrumPanel panel = open(SpectrumPanel.class);
    onEdt(() -> panel.setDataSource(table()));
    SpectrumModel model = panel.getSignalModel();
    assertTrue(model.isReady());
    // Takes the power row at index 25 and finds its largest bin; ties keep the lowest index.
    float[] middle = model.power[25];
    int peak = 0;
    for (int k = 0; k < middle.length; k++) if (middle[k] > middle[peak]) peak = k;
    // The peak's frequency must lie within one frequency step of the 50 Hz sine.
    assertEquals(50, peak * model.getFrequencyStep(), model.getFrequencyStep(), "50 Hz at 2 ms");
    boolean[] rendered = new boolean[1];
    onEdt(() -> { darkPixels(panel, 500, 400); rendered[0] = panel.rendered; });
    assertTrue(rendered[0]);
  }

  @Test
  void chartLabelsArePickedInTheSelectionDialog() throws Exception {
    // The proxy answers query with a one-row count table, listKeys with two names, and every other
    // method with null.
    DataStore2 store = (DataStore2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataStore2.class },
        (proxy, method, args) -> method.getName().equals("query") ? rowCount(7) : method.getName().equals("listKeys") ? new ArrayList<>(Arrays.asList("line 1", "line 2")) : null);
    ChartParent parent = new ChartParent(store, "profiles", LayerType.Depth);
    // doClick on the choose button blocks inside the modal dialog, so this timer, firing every 200
    // ms on the event thread while the modal loop pumps events, finds the dialog, picks row 1 and
    // presses OK.
    Timer timer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof ItemSelectionDialog && w.isShowing()) {
          ItemSelectionDialog d = (ItemSelectionDialog) w;
          JTable table = d.table;
          assertEquals("Chart", table.getColumnName(0));
          table.setRowSelectionInterval(1, 1);
          d.okButton.doClick();
          ((Timer) e.getSource()).stop();
        }
    });
    timer.start();
    onEdt(() -> parent.chooseButton.doClick());
    // Stops the timer too if the dialog never showed.
    timer.stop();
    assertSame(parent.charts.get(0), parent.chosen, "rows list the charts in reverse order");
    // The label joins the first listed key with the axes for the Depth layer type.
    assertEquals("line 1: Distance / Depth", parent.chosenLabel.getText());
  }

  /**
   * Builds the one-row, one-Int-column table the proxy returns from query.
   */
  static DataTable3 rowCount(int n) throws Exception {
    DataTable3 t = new DataFactory();
    t.addColumn("n", ColumnType.Int);
    t.setText(t.addRow(), 0, Integer.toString(n));
    return t;
  }

  @Test
  void plotAxisLimitsAreEditedInTheRangeEditor() throws Exception {
    ArrayList<Object> told = new ArrayList<>();
    // Each value the editor sends is appended to told, so its size counts notifications.
    ValueSink sink = told::add;
    RangeEditor editor = new RangeEditor(sink);
    onEdt(() -> {
      editor.getRange().setRange(0, 10);
      // onAdded fills the text fields from the range, so the max field shows "10".
      editor.onAdded(null);
      assertEquals("10", editor.maxField.getText());
      editor.enableCheckBox.doClick();
      editor.minField.setText("2");
      // postActionEvent fires the field's action as if Enter were pressed, committing min = 2.
      editor.minField.postActionEvent();
    });
    assertEquals(2, editor.getRange().getMin(), 1e-9);
    assertEquals(10, editor.getRange().getMax(), 1e-9);
    assertEquals(1, told.size());
    onEdt(() -> { editor.maxField.setText("1"); editor.maxField.postActionEvent(); });
    // The new max of 1 is below the min of 2, so the min is moved to 1 − 0.01 = 0.99.
    assertEquals(0.99, editor.getRange().getMin(), 1e-9, "a new upper limit pushes the lower one below it");
    assertEquals(1, editor.getRange().getMax(), 1e-9);
    onEdt(() -> editor.clearButton.doClick());
    // The max edit and the clear together send two more values, for three in all.
    assertEquals(3, told.size());
  }

  @Test
  void valueHistogramBinsTheTraceSamples() throws Exception {
    ChartContext view = open(ChartContext.class);
    onEdt(() -> view.setData(table()));
    // The largest sample is 5·sin(0.4π) ≈ 4.755 from trace 5, and sin(1.4π) = −sin(0.4π) gives the
    // matching minimum.
    assertEquals(5 * Math.sin(0.4 * Math.PI), view.histogram.max, 1e-4, "the bins span the samples' range");
    assertEquals(-view.histogram.max, view.histogram.min, 1e-4);
    int total = 0;
    for (int n : view.histogram.bins) total += n;
    // Five traces of 50 samples give 250 counts.
    assertEquals(250, total, "every sample of the five traces is counted");
    assertTrue(view.histogram.maxCount > 0);
  }
}
