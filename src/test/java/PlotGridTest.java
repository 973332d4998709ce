/*
 * Paints a rotated grid's cell lines with CrossRenderer into a white 200-pixel image and reads
 * back single pixels. paintCross wires the grid as the renderer's target and maps a 0 to 100 world
 * view onto the image through the paint context's transform.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class PlotGridTest {

  // grid of cells 10 apart from x = 0 (angle 0) or y = 0 (angle 90 degrees) over a 0..100 view of 200 pixels
  BufferedImage paintCross(double angle) {
    RotatedGrid grid = new RotatedGrid();
    grid.setCellSize(10);
    grid.setAngle(angle);
    CrossRenderer renderer = new CrossRenderer();
    renderer.target = grid;
    BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 200, 200);
    PaintContext context = new PaintContext();
    context.graphics = g;
    context.transform.setMinimum(0, 0);
    context.transform.setMaximum(100, 100);
    // 100 world units over 200 pixels is 2 pixels a unit, so the cell line at x = 20 falls on
    // pixel 40, and x = 25, between lines, on pixel 50.
    context.transform.setSize(200, 200);
    renderer.applyToNode(context, 0);
    return image;
  }

  @Test
  void crossRendererDrawsTheCellLines() {
    BufferedImage axes = paintCross(0);
    assertEquals(Color.BLACK.getRGB(), axes.getRGB(40, 77));
    assertEquals(Color.WHITE.getRGB(), axes.getRGB(50, 77));
    BufferedImage guides = paintCross(0.5 * Math.PI);
    // Rows are flipped: world y = 20 is drawn at row 200 - 40 = 160.
    assertEquals(Color.BLACK.getRGB(), guides.getRGB(77, 200 - 40));
    assertEquals(Color.WHITE.getRGB(), guides.getRGB(77, 200 - 50));
  }
}
