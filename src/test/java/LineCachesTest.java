import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Seismic lines and the on-disk caches: control point interpolation, cell caches, nearest traces.
class LineCachesTest {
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
    assertEquals(3, grid.meanFirst[2][1], 1e-3);
    assertEquals(2, grid.meanSecond[2][1], 1e-3);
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

  // Control points are picked on the map where they were drawn: a click near one selects it, then removes it.
  @Test
  void controlPointPickedAndRemovedByClick() throws Exception {
    PointInterpolator interp = new PointInterpolator();
    interp.load(controlPoints());
    assertThrows(Exception.class, () -> interp.selectOrAdd(0, 0));
    PaintContext ctx = new PaintContext();
    ctx.graphics = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics();
    ctx.pass = 1;
    ctx.transform.setSize(200, 200);
    ctx.transform.setMinimum(-50, -100);
    ctx.transform.setMaximum(150, 100);
    interp.applyToNode(ctx, 0);
    SamplePoint far = interp.points.get(1);
    assertTrue(interp.selectOrAdd(far.screenX + 3, far.screenY - 2));
    assertSame(far, interp.selected);
    interp.removeNearest(far.screenX, far.screenY);
    assertEquals(1, interp.pointCount());
    assertNull(interp.selected);
  }
}
