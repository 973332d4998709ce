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
}
