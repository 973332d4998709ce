/*
 * Checks KrigingModel on four samples at the corners of a 100 m square. It must match the samples
 * exactly and give their mean at the centre and far away. The model's grid is also checked for
 * size and origin, and for painting only on its base pass. CurveFit must recover an exact plane z
 * = 1 + 2x + 3y. The Kriging Test tool widget, fed a point table on that plane, shows one layer
 * per button.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

public class KrigingTest extends SwingDriver {

	/**
	 * Corners (0,0), (100,0), (0,100), (100,100) with values 1 to 4, whose mean is 2.5.
	 */
	static final double[] X = { 0, 100, 0, 100 }, Y = { 0, 0, 100, 100 }, Z = { 1, 2, 3, 4 };

	@Test
	public void krigingHonoursTheSamplesAndTendsToTheirMeanFarAway() {
		KrigingModel model = new KrigingModel();
		model.setSamples(X, Y, Z);
		model.solveWeights(0.0, 10.0, 200.0);
		for (int i = 0; i < X.length; i++) assertEquals(Z[i], model.interpolate(X[i], Y[i]), 1e-6);
		// The centre is equally far from all four corners, so it gets the mean 2.5.
		assertEquals(2.5, model.interpolate(50, 50), 1e-6);
		assertEquals(2.5, model.interpolate(1e7, -1e7), 1e-6);

		model.computeGrid(50.0, 25.0);
		assertEquals(9, model.grid.length);
		assertEquals(9, model.grid[0].length);
		assertEquals(-50.0, model.originX);
		// 9 nodes from -50 to 150 in steps of 25; node 6 is -50 + 6×25 = 100, the corner whose
		// value is 4.
		assertEquals(Z[3], model.grid[6][6], 1e-6);
	}

	@Test
	public void krigingGridPaintsOnlyOnTheBasePass() {
		KrigingModel model = new KrigingModel();
		model.setSamples(X, Y, Z);
		model.solveWeights(0.0, 10.0, 200.0);
		model.computeGrid(0.0, 10.0);
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);
		PaintContext context = new PaintContext();
		context.graphics = image.createGraphics();
		context.state.setRange(1, 4);
		context.transform.setSize(120, 120);
		context.transform.setMinimum(-10, -10);
		context.transform.setMaximum(110, 110);
		// The view spans -10 to 110 over 120 pixels, so pixel 60 is coordinate 50, the square's
		// centre.
		context.transform.update();
		context.pass = 1;
		model.applyToNode(context, 0);
		// Pass 1 draws nothing, leaving the pixel fully transparent (0).
		assertEquals(0, image.getRGB(60, 60));
		// The pass given by getIndexOffset(0) is the one on which the grid is painted.
		context.pass = model.getIndexOffset(0);
		model.applyToNode(context, 0);
		assertNotEquals(0, image.getRGB(60, 60));
	}

	@Test
	public void linearGridIsTheLeastSquaresPlaneAroundThePoints() {
		CurveFit fit = new CurveFit();
		// Every point lies on z = 1 + 2x + 3y, for example (5,5) gives 26.
		fit.setPoints(new double[] { 0, 10, 0, 10, 5 }, new double[] { 0, 0, 10, 10, 5 },
				new double[] { 1, 21, 31, 51, 26 });
		fit.autoScale = true;
		fit.solve(20.0, 10.0, true);
		// 1 + 2×3 + 3×4 = 19.
		assertEquals(1 + 2 * 3 + 3 * 4, fit.evaluate(3, 4), 1e-4);
		assertEquals(6, fit.grid.length);
		// With a margin of 20 and a step of 10, the grid runs from -20 to 30, giving 6 nodes. Node
		// (0,0) is at (-20,-20): 1 - 40 - 60 = -99.
		assertEquals(-20.0 * 2 + 3 * -20.0 + 1, fit.grid[0][0], 1e-6);
	}

	@Test
	public void krigingScatterAndLinearGridsOfAPointTableOnTheMap() throws Exception {
		double[] x = { 0, 100, 0, 100, 50 }, y = { 0, 0, 100, 100, 50 };
		double[][] points = new double[x.length][];
		// Heights on the same plane, z = 1 + 2x + 3y.
		for (int i = 0; i < x.length; i++) points[i] = new double[] { x[i], y[i], 1 + 2 * x[i] + 3 * y[i] };
		table("Points", "East,North,Height", points);

		KrigingTestWidget w = (KrigingTestWidget) JavaSeisViewerTest.openTool(open(), "Kriging Test");
		w.xColumnSelector.setValue("East");
		w.yColumnSelector.setValue("North");
		w.valueColumnSelector.setValue("Height");
		w.krigingButton.doClick();
		// Each button leaves only its own layer on the map.
		assertEquals(List.of(w.krigingLayer), w.mapPanel.getHeader().getLayers());
		// (100,0) is a sample: 1 + 2×100 = 201.
		assertEquals(201.0, w.krigingLayer.interpolate(100, 0), 1e-6);
		w.scatterButton.doClick();
		assertEquals(List.of(w.scatterLayer), w.mapPanel.getHeader().getLayers());
		w.linearButton.doClick();
		assertEquals(List.of(w.linearLayer), w.mapPanel.getHeader().getLayers());
		// 1 + 2×30 + 3×40 = 181.
		assertEquals(181.0, w.linearLayer.evaluate(30, 40), 1e-3);
	}
}
