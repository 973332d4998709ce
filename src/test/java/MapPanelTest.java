/*
 * Puts a MapPanel in a 420x360 window with the world set to 0..100 on both axes, sends mouse and
 * wheel events to its view on the event thread, and checks the paint, the transform and what the
 * tools report. px and py turn world coordinates into view pixels through the header's
 * ViewTransform, so every event and pixel check follows the transform as it stands at that moment.
 * The observer records every source that notifies it, and the tests check which tools reported by
 * looking in notices.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// A MapPanel in a window: world 0..100 on both axes until a test changes it
class MapPanelTest {
  JFrame frame;
  MapPanel map;
  ArrayList<Object> notices = new ArrayList<>();
  Observer observer = (source, arg) -> notices.add(source);

  @BeforeEach
  void open() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      map = new MapPanel(true);
      frame = new JFrame();
      frame.add(map);
      frame.setSize(420, 360);
      frame.setVisible(true);
      // validate lays the frame out first, so the view's width and height passed to setSize are
      // its real size.
      frame.validate();
      ViewTransform t = map.getHeader().getTransform();
      t.setMinimum(0, 0);
      t.setMaximum(100, 100);
      t.setSize(map.view.getWidth(), map.view.getHeight());
    });
  }

  @AfterEach
  void close() throws Exception {
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  int px(double x) {
    ViewTransform t = map.getHeader().getTransform();
    return (int) Math.round(t.getScaleX() * x + t.getOffsetX());
  }

  int py(double y) {
    ViewTransform t = map.getHeader().getTransform();
    return (int) Math.round(t.getScaleY() * y + t.getOffsetY());
  }

  void mouse(int id, double x, double y, int button, int clicks) throws Exception {
    int sx = px(x), sy = py(y);
    // A drag is sent with button 0 and no modifiers. Only the press and release events carry the
    // button.
    SwingUtilities.invokeAndWait(() -> map.view.dispatchEvent(new MouseEvent(map.view, id,
        System.currentTimeMillis(), 0, sx, sy, clicks, false, id == MouseEvent.MOUSE_DRAGGED ? 0 : button)));
  }

  void drag(double x1, double y1, double x2, double y2, int button) throws Exception {
    // A drag is a press, one move at the midpoint, then a release.
    mouse(MouseEvent.MOUSE_PRESSED, x1, y1, button, 1);
    mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, button, 0);
    mouse(MouseEvent.MOUSE_RELEASED, x2, y2, button, 1);
  }

  @Test
  void pointTableIsDrawnAsMarkers() throws Exception {
    DataTable3 table = new DataTable3();
    int x = table.addColumn("x", ColumnType.Double), y = table.addColumn("y", ColumnType.Double);
    // The three points lie far outside the 0..100 world.
    double[][] points = { { 1000, 2000 }, { 1100, 2080 }, { 1040, 2050 } };
    for (double[] p : points) {
      int r = table.addRow();
      table.setDouble(r, x, p[0]);
      table.setDouble(r, y, p[1]);
    }
    Layer layer = new Layer();
    layer.setTable(table);
    layer.setXField("x");
    layer.setYField("y");
    layer.shape = Kind.FilledSquare;
    layer.size = 9;
    layer.color = Color.RED;
    BufferedImage image = new BufferedImage(map.view.getWidth(), map.view.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      map.getHeader().addLayer(layer, -9999);
      map.getHeader().refresh();
      map.view.paint(image.createGraphics());
    });
    ViewTransform t = map.getHeader().getTransform();
    // After refresh the transform's range covers all three points.
    assertTrue(t.minX() < 1000 && t.maxX() > 1100 && t.minY() < 2000 && t.maxY() > 2080);
    for (double[] p : points)
      assertEquals(Color.RED.getRGB(), image.getRGB(px(p[0]), py(p[1])));
    // The spot at (1070,2020) is near no marker. It is white where a TYPE_INT_RGB image starts
    // black, so the view painted the background.
    assertEquals(Color.WHITE.getRGB(), image.getRGB(px(1070), py(2020)));
    // A hit 2 px right and 1 px up from the 9 px square at row 1 still returns row 1. A miss
    // returns -1.
    assertEquals(1, layer.hitTest(px(1100) + 2, py(2080) - 1));
    assertEquals(-1, layer.hitTest(px(1070), py(2020)));
  }

  @Test
  void wheelZoomsAboutTheCursorAndMiddleButtonPans() throws Exception {
    ViewTransform t = map.getHeader().getTransform();
    int sx = px(25), sy = py(75);
    // One wheel notch toward the user (rotation -1) zooms in from a span of 100 to 80. The world
    // point under the cursor, (25,75), stays under it to within half a unit.
    SwingUtilities.invokeAndWait(() -> map.view.dispatchEvent(new MouseWheelEvent(map.view, MouseEvent.MOUSE_WHEEL,
        System.currentTimeMillis(), 0, sx, sy, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
    assertEquals(80, t.getSpanX(), 1e-6);
    assertEquals(80, t.getSpanY(), 1e-6);
    assertEquals(t.toWorldX(sx), 25, 0.5);
    assertEquals(t.toWorldY(sy), 75, 0.5);
    // World units per pixel. y takes a flipped sign, so perPixelY is -1/scaleY.
    double minX = t.minX(), minY = t.minY(), perPixelX = 1 / t.getScaleX(), perPixelY = -1 / t.getScaleY();
    int[][] steps = { { MouseEvent.MOUSE_PRESSED, 100, 100 }, { MouseEvent.MOUSE_DRAGGED, 130, 110 }, { MouseEvent.MOUSE_RELEASED, 150, 120 } };
    for (int[] s : steps)
      SwingUtilities.invokeAndWait(() -> map.view.dispatchEvent(new MouseEvent(map.view, s[0], System.currentTimeMillis(), 0,
          s[1], s[2], 1, false, s[0] == MouseEvent.MOUSE_DRAGGED ? 0 : MouseEvent.BUTTON2)));
    // A middle-button drag from (100,100) to (150,120) moves 50 px right and 20 px down. minX
    // falls by 50 pixels' worth of world, minY moves by 20 perPixelY, and the span stays 80.
    assertEquals(minX - 50 * perPixelX, t.minX(), 1e-6);
    assertEquals(minY + 20 * perPixelY, t.minY(), 1e-6);
    assertEquals(80, t.getSpanX(), 1e-6);
  }

  @Test
  void selectionAndLineToolsReportWorldCoordinates() throws Exception {
    SelectionTool box = new SelectionTool();
    LineDrawTool line = new LineDrawTool();
    DragLineTool dragLine = new DragLineTool();
    box.addListener(observer);
    line.addListener(observer);
    map.getHeader().addTool(box);
    map.getHeader().addTool(line);
    map.getHeader().addTool(dragLine);

    // Box selection runs on the right button and reports both corners in world units.
    drag(20, 30, 60, 70, MouseEvent.BUTTON3);
    assertEquals(20, box.startUserX, 0.5);
    assertEquals(30, box.startUserY, 0.5);
    assertEquals(60, box.currentUserX, 0.5);
    assertEquals(70, box.currentUserY, 0.5);
    assertFalse(box.clickOnly);
    assertTrue(notices.contains(box));
    // long along x, short along y: still a drag
    drag(20, 30, 60, 30, MouseEvent.BUTTON3);
    assertFalse(box.clickOnly);
    // A move of half a unit on each axis counts as a click, not a drag.
    drag(20, 30, 20.5, 30.5, MouseEvent.BUTTON3);
    assertTrue(box.clickOnly);

    // One left drag feeds both line tools. A move of 30 by 40 gives a length of 50 and an angle of
    // atan2(40,30), about 0.927 rad.
    drag(10, 10, 40, 50, MouseEvent.BUTTON1);
    assertEquals(10, line.startWorldX, 0.5);
    assertEquals(50, line.endWorldY, 0.5);
    assertEquals(50, line.length, 0.5);
    assertEquals(Math.atan2(40, 30), line.angle, 0.02);
    assertFalse(line.isClick);
    assertTrue(notices.contains(line));
    assertEquals(40, dragLine.endWorldX, 0.5);
    assertEquals(50, dragLine.length, 0.5);
    // After the release, none of the three tools is still dragging.
    assertFalse(line.dragging || dragLine.dragging || box.dragging);
  }

  // a drag line of the default width on a map of 100 km: the side copies a pixel off the line
  @Test
  void dragLineIsDrawnThickAtItsPlace() throws Exception {
    DragLineTool dragLine = new DragLineTool();
    map.getHeader().addTool(dragLine);
    ViewTransform t = map.getHeader().getTransform();
    // The world grows to 0..100000, so the size is set again for the new scale.
    SwingUtilities.invokeAndWait(() -> { t.setMaximum(100000, 100000); t.setSize(map.view.getWidth(), map.view.getHeight()); });
    mouse(MouseEvent.MOUSE_PRESSED, 20000, 50000, MouseEvent.BUTTON1, 1);
    // With no release, the line is still being dragged when the view paints.
    mouse(MouseEvent.MOUSE_DRAGGED, 80000, 50000, MouseEvent.BUTTON1, 0);
    BufferedImage image = new BufferedImage(map.view.getWidth(), map.view.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> map.view.paint(image.createGraphics()));
    int x = px(50000), y = py(50000);
    // Magenta 2 px below the midpoint shows the line is drawn thicker than one pixel. No row more
    // than 3 px from it is magenta.
    assertEquals(Color.MAGENTA.getRGB(), image.getRGB(x, y + 2));
    for (int row = 0; row < image.getHeight(); row++)
      if (Math.abs(row - y) > 3) assertNotEquals(Color.MAGENTA.getRGB(), image.getRGB(x, row), "row " + row);
  }

  @Test
  void polygonToolInsideTestAndFileRoundTrip(@TempDir Path dir) throws Exception {
    SliderModel editor = new SliderModel();
    editor.addListener(observer);
    map.getHeader().addTool(editor);
    // an L shape: the notch at upper right is outside
    double[][] corners = { { 10, 10 }, { 90, 10 }, { 90, 50 }, { 50, 50 }, { 50, 90 }, { 10, 90 } };
    // Each single click, a press then a release, adds one corner.
    for (double[] c : corners) {
      mouse(MouseEvent.MOUSE_PRESSED, c[0], c[1], MouseEvent.BUTTON1, 1);
      mouse(MouseEvent.MOUSE_RELEASED, c[0], c[1], MouseEvent.BUTTON1, 1);
    }
    assertFalse(editor.complete);
    // A double click on the last corner closes the polygon without adding a seventh point.
    mouse(MouseEvent.MOUSE_PRESSED, 10, 90, MouseEvent.BUTTON1, 2);
    assertTrue(editor.complete);
    assertTrue(notices.contains(editor));
    assertEquals(6, editor.getPointCount());

    double[] xs = new double[6], ys = new double[6];
    for (int i = 0; i < 6; i++) {
      xs[i] = editor.getX(i);
      ys[i] = editor.getY(i);
    }
    PolygonRegion region = new PolygonRegion(xs, ys);
    assertTrue(region.contains(30, 30));
    assertTrue(region.contains(70, 30));
    assertTrue(region.contains(30, 70));
    // (70,70) lies in the notch above y 50 and right of x 50. (95,30) lies past the right edge at
    // x 90.
    assertFalse(region.contains(70, 70));
    assertFalse(region.contains(95, 30));

    String file = dir.resolve("area.poly").toString();
    region.save(file);
    PolygonRegion loaded = new PolygonRegion();
    loaded.load(file);
    // The coordinates come back exactly, with zero tolerance.
    assertArrayEquals(xs, loaded.xs, 0.0);
    assertArrayEquals(ys, loaded.ys, 0.0);
    assertFalse(loaded.contains(70, 70));
    assertTrue(loaded.contains(70, 30));

    File other = dir.resolve("other.poly").toFile();
    // Eight arbitrary bytes are not a polygon file, so load throws.
    Files.write(other.toPath(), new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
    assertThrows(Exception.class, () -> new PolygonRegion().load(other.getPath()));
  }
}
