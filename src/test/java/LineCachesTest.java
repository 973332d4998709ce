import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Seismic lines and the on-disk caches: control point interpolation, cell caches, nearest traces.
class LineCachesTest extends SwingDriver {
  @TempDir
  Path dir;

  // Two control points 100 m apart, each a curve picked at keys 0 and 10.
  String controlPoints() throws Exception {
    Path f = dir.resolve("control.xml");
    Files.writeString(f, "<points>"
        + "<point x=\"0\" y=\"0\"><sample key=\"0\" value=\"10\"/><sample key=\"10\" value=\"20\"/></point>"
        + "<point x=\"100\" y=\"0\"><sample key=\"0\" value=\"30\"/><sample key=\"10\" value=\"40\"/></point>"
        + "</points>");
    return f.toString();
  }

  @Test
  void pointsInterpolatedBetweenControlPoints() throws Exception {
    PointInterpolator interp = new PointInterpolator();
    interp.load(controlPoints());
    assertEquals(2, interp.activeCount());
    // curves resampled at keys 0, 5, 10; halfway between the points each is the mean of both
    TileCache tiles = new TileCache(interp, 50, 0f, 5f, 3);
    assertArrayEquals(new float[] { 20, 25, 30 }, tiles.fetchTile(50, 0), 1e-3f);
    assertEquals(12.5, interp.evaluate(0, 0, 2.5), 1e-3);
    // the saved points load again with their curves
    String copy = dir.resolve("copy.xml").toString();
    interp.save(copy);
    PointInterpolator again = new PointInterpolator();
    again.load(copy);
    assertEquals(35.0, again.evaluate(100, 0, 5), 1e-3);
    // no control points left: nothing to interpolate from
    again.clear();
    assertThrows(Exception.class, () -> again.evaluate(0, 0, 0));
  }

  // One cell holds enough samples for its fit z1 = 2 + 3 z0; smoothing spreads it to the empty cells and ends.
  @Test
  @org.junit.jupiter.api.Timeout(10)
  void gridSmoothingFillsEmptyCellsFromSolvedOnes() throws Exception {
    InterpolationGrid grid = new InterpolationGrid(0, 0, 10, 10, 3, 2, 0);
    for (int i = 0; i < 6; i++) grid.addSample(0, 0, i, 2 + 3 * i);
    grid.smoothGrid();
    assertTrue(grid.filled[2][1]);
    assertEquals(3, grid.slope[2][1], 1e-3);
    assertEquals(2, grid.intercept[2][1], 1e-3);
  }

  // A trace set split one page per channel: each page holds the records of its value, in value order.
  @Test
  void tablePagedByColumnValue() throws Exception {
    DataTable2 traces = new DataTable2();
    int c = traces.getSchema().addColumn("Trace", "Channel", ColumnType.Int);
    for (int v : new int[] { 2, 1, 2, 3, 2 }) traces.addRecord().getValues().setInt(c, v);
    PageList pages = new PageList();
    pages.setSource(traces);
    pages.buildRange("Trace", "Channel");
    assertEquals(3, pages.items.size());
    assertEquals("2: 3 rows", pages.getItemLabel(1));
    assertEquals(2, pages.items.get(1).dataset.getRecord(2).getValues().getInt(c));
  }

  // The Views item (by its text) of the main window opened on the project clicked: the map (or panel) it shows
  static Object openView(String item) throws Exception {
    MainFrame frame = open();
    Object[] shown = new Object[1];
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      item(frame, "Views", item).doClick();
      shown[0] = ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent();
      frame.dispose();
    });
    return shown[0];
  }

  // a map 200 pixels square over x -50..150, y -100..100, painted once
  static MapPanel paint(MapPanel map) {
    map.view.setSize(200, 200);
    map.context.transform.setMinimum(-50, -100);
    map.context.transform.setMaximum(150, 100);
    map.paintMap(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics());
    return map;
  }

  static void press(MapPanel map, int x, int y, int button) {
    map.view.dispatchEvent(new java.awt.event.MouseEvent(map.view, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, button));
  }

  // Views > Lines and control points: a left click near a drawn control point selects it, a right click removes it.
  @Test
  void controlPointPickedAndRemovedByClick() throws Exception {
    PointInterpolator interp = AppContext2.getInstance().session().getInterpolator();
    try {
      interp.load(controlPoints());
      assertThrows(Exception.class, () -> new PointInterpolator().selectOrAdd(0, 0)); // not drawn yet: no click is taken
      MapPanel map = paint((MapPanel) openView("Lines and control points"));
      SamplePoint far = interp.points.get(1);
      press(map, far.screenX + 3, far.screenY - 2, java.awt.event.MouseEvent.BUTTON1);
      assertSame(far, interp.selected);
      press(map, far.screenX, far.screenY, java.awt.event.MouseEvent.BUTTON3);
      assertEquals(1, interp.pointCount());
      assertNull(interp.selected);
    } finally {
      interp.clear();
    }
  }

  // Views > Trace cells: the current traces (an imported survey's six traces at x 1000 to 1050, picked on the Layer
  // selection) cached in 100 m cells, shown on a map; a click makes the traces of the cell nearest it the current
  // traces, the next cell follows.
  @Test
  void cellCacheFilledAndBrowsedToNextCell() throws Exception {
    MainFrame frame = StartDriver.importSegy(SegyFiles.write(dir.resolve("line.sgy").toFile(), 6));
    selectTraces(frame, 30, 0);
    javax.swing.SwingUtilities.invokeAndWait(() -> item(frame, "Views", "Trace cells").doClick());
    MapPanel map = paint((MapPanel) ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent());
    ViewTransform t = map.context.transform;
    press(map, (int) (t.getScaleX() * 1020 + t.getOffsetX()), (int) (t.getScaleY() * 2005 + t.getOffsetY()), java.awt.event.MouseEvent.BUTTON1);
    DataTable2 shown = AppContext.getInstance().traces;
    assertEquals(5, shown.getRowCount());
    float[] samples = new float[4];
    shown.getRecord(1).getSeries().getSamples(samples);
    assertArrayEquals(new float[] { 1, 1.1f, 1.2f, 1.3f }, samples, 0.02f);
    // the cells stay in the folder: read again, the nearest and then the next
    Path cells = folder.toPath().resolve("cells");
    RouteBrowser browser = new RouteBrowser(cells.toString());
    assertEquals(2, browser.size());
    assertTrue(browser.selectNearest(1020, 2005, new DataTable2()));
    assertEquals(1000, browser.currentX, 1e-9);
    DataTable2 next = new DataTable2();
    browser.selectNext(next);
    assertEquals(1, next.getRowCount());
    assertEquals(1100, browser.currentX, 1e-9);
    // a file in the folder that is not a cell is left alone when the cells are read again; a damaged cell goes
    Files.writeString(cells.resolve("notes.txt"), "x");
    Files.writeString(cells.resolve("cell_9_9.cell"), "x");
    browser.reload();
    assertTrue(Files.exists(cells.resolve("notes.txt")));
    assertFalse(Files.exists(cells.resolve("cell_9_9.cell")));
    assertEquals(2, browser.size());
  }

  // Traces as source/receiver stations: those whose midpoint lies near the click are selected, shortest offsets first.
  @Test
  void nearestTracesToClickSelected() throws Exception {
    // source 1 at x 0, 2 at 0, 3 at 500; receivers at x 10, 40, 10
    traces("SourceStation_i,ReceiverStation_i", "1,1", "2,2", "3,3");
    table("Station", "Station_i,X,Y", new double[] { 1, 0, 0 }, new double[] { 2, 0, 0 }, new double[] { 3, 500, 0 });
    table("Receiver", "Station_i,X,Y", new double[] { 1, 10, 0 }, new double[] { 2, 40, 0 }, new double[] { 3, 10, 0 });
    // a right click at x 10 on the Layer selection map
    selectTraces(open(), 10, 0);
    AppContext app = AppContext.getInstance();
    assertEquals(2, app.traces.getRowCount());
    // only one wanted: the one of the shortest offset stays
    NearestPointFinder.selectNearestPoints(new DataTable2(), 10, 0, 50, 1);
    DataTable2 selection = app.traces;
    assertEquals(1, selection.getRowCount());
    int c = selection.getSchema().findColumn(app.getTableSource().getTable().getName(), "SourceStation");
    assertEquals(1, selection.getRecord(0).getValues().getInt(c));
  }

  // A line drawn from x 0 to 110 with points 50 m apart (0, 50, 100), built from four traces (three within 10 m of a point).
  TraceLine buildLine(Path folder) throws Exception {
    // the line's records hold the samples of the project's longest trace set: one of 3 samples while the line is made
    java.util.ArrayList<RecordInfo> sets = AppContext.getInstance().getRecords();
    sets.add(new RecordInfo("line", "line.sgy", new AxisRange(0, 1, 3)));
    TraceLine line = new TraceLine(folder.resolve("Line10000").toString(), 0, 0, 110, 0, 50, 10);
    sets.remove(sets.size() - 1);
    DataTable2 traces = new DataTable2();
    RowSet s = traces.getSchema();
    int x = s.addColumn("Trace", "PositionX", ColumnType.Double), y = s.addColumn("Trace", "PositionY", ColumnType.Double);
    int off = s.addColumn("Trace", "Offset", ColumnType.Double), num = s.addColumn("Trace", "TraceNumber", ColumnType.Int);
    int rcv = s.addColumn("Trace", "ReceiverStation", ColumnType.Int), src = s.addColumn("Trace", "SourceStation", ColumnType.Int);
    double[] xs = { 2, 48, 53, 200 };
    for (int i = 0; i < xs.length; i++) {
      Record r = traces.addRecord();
      r.getValues().set(x, xs[i]);
      r.getValues().set(y, 1.0);
      r.getValues().set(off, 30.0);
      r.getValues().setInt(num, i + 1);
      r.getValues().setInt(rcv, 100 + i);
      r.getValues().setInt(src, 7);
      r.getSeries().setSamples(new float[] { i + 1, -2 * (i + 1), 0.5f }, 3);
      r.getSeries().setSampleInterval(0.5f);
    }
    line.collectSamples(traces);
    line.flushToDisk();
    return line;
  }

  @Test
  void lineBuiltFromTracesSavedReopenedAndShown() throws Exception {
    Path folder = Files.createDirectory(this.folder.toPath().resolve("lines"));
    assertEquals(3, buildLine(folder).getPointCount());
    // Views > Lines and control points shows the lines of the working directory's folder "lines"
    MapPanel map = (MapPanel) openView("Lines and control points");
    FeatureLayer layer = (FeatureLayer) map.getHeader().getLayers().get(0);
    assertEquals(1, layer.getCount());
    assertEquals(20000, layer.nextFreeIndex());
    TraceLine line = layer.getItem(0);
    assertEquals(100, line.getEndX(), 1e-9);
    DataTable2 shown = new DataTable2();
    line.loadTrace(1, shown);
    assertEquals(2, shown.getRowCount());
    int num = shown.getSchema().findColumn("Trace", "TraceNumber");
    assertEquals(3, shown.getRecord(1).getValues().getInt(num));
    float[] samples = new float[3];
    shown.getRecord(1).getSeries().getSamples(samples);
    assertArrayEquals(new float[] { 3, -6, 0.5f }, samples, 1e-3f);
    // a point file cut short is refused
    java.io.RandomAccessFile cut = new java.io.RandomAccessFile(folder.resolve("Line10000_00001.trc").toFile(), "rw");
    cut.setLength(cut.length() - 2);
    cut.close();
    assertThrows(Exception.class, () -> new TraceLine(folder.resolve("Line10000").toString()).loadTrace(1, new DataTable2()));
    // drawn on the map from its first point to its last
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
    paint(map).paintMap(image.createGraphics());
    ViewTransform t = map.context.transform;
    assertEquals(0, image.getRGB((int) (t.getScaleX() * 50 + t.getOffsetX()), (int) t.getOffsetY()) & 0xffffff);
  }

  // Picks at the line's first and last points: saved with the line, reloaded on reopening, interpolated between.
  @Test
  void linePicksSavedAndReloaded() throws Exception {
    Path folder = Files.createDirectory(dir.resolve("lines"));
    CurveSeries picks = buildLine(folder).getSampleTable();
    for (int p : new int[] { 0, 2 }) {
      SamplePoint.Sample pick = new SamplePoint.Sample();
      pick.key = 500;
      pick.value = 10 + p * 10;
      picks.getCurve(p).samples.add(pick);
    }
    picks.save();
    TraceLine again = new TraceLine(folder.resolve("Line10000").toString());
    assertEquals(2, again.getSampleTable().countNonEmpty());
    SampleMatrix section = again.buildSampleMatrix();
    assertEquals(20, section.values[1][50], 1e-4);
    assertEquals(30, section.values[2][0], 1e-4);
  }

  // A line made and opened again leaves none of its files open (the open files as /proc lists them).
  @Test
  void lineMadeAndReopenedLeavesNoFileOpen() throws Exception {
    Path folder = Files.createDirectory(dir.resolve("lines"));
    buildLine(folder);
    new TraceLine(folder.resolve("Line10000").toString());
    try (java.util.stream.Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
      assertFalse(fds.anyMatch(fd -> {
        try { return Files.readSymbolicLink(fd).startsWith(folder); } catch (Exception e) { return false; }
      }));
    }
  }
}
