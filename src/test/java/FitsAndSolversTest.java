/*
 * Checks numeric helpers against inputs whose answers are known exactly: a linear system built
 * from a chosen solution, samples of a known quadratic, picks on a straight line in time and
 * offset, and pick series with duplicates.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// Numeric helpers: conjugate gradients, the quadratic least-squares fit,
// the polar grid of line fits, and the picked series of ChartData.
class FitsAndSolversTest {
	@Test
	void conjugateGradientsSolveASymmetricSystemInFourSteps() {
		// The matrix is symmetric and diagonally dominant, hence positive definite, so conjugate
		// gradients reach the exact solution in at most four steps in exact arithmetic.
		double[][] a = { { 4, 1, 0, 0 }, { 1, 3, 1, 0 }, { 0, 1, 2, 0.5 }, { 0, 0, 0.5, 1 } };
		double[] x = { 1, -2, 3, 0.5 };
		DoubleMatrix system = new DoubleMatrix(4, 4);
		DoubleMatrix rhs = new DoubleMatrix(4, 1);
		for (int i = 0; i < 4; i++) {
			// Rows are cloned so the system does not share arrays with a.
			system.data[i] = a[i].clone();
			// The right-hand side is a·x, so x is the solution to recover.
			for (int j = 0; j < 4; j++) rhs.data[i][0] += a[i][j] * x[j];
		}
		DoubleMatrix solved = MathUtil.solveMatrix(system, rhs);
		for (int i = 0; i < 4; i++) assertEquals(x[i], solved.data[i][0], 1e-6);
	}

	@Test
	void quadraticFitRecoversItsCoefficients() {
		StatsAccumulator fit = new StatsAccumulator();
		for (int i = -5; i <= 5; i++) fit.addPoint(i, 0.5 - 3 * i + 5 * i * i);
		fit.solveCoefficients();
		assertTrue(fit.solved);
		assertEquals(0.5, fit.intercept, 1e-9);
		assertEquals(-3, fit.linearCoeff, 1e-9);
		assertEquals(5, fit.quadraticCoeff, 1e-9);
		// 0.5 − 3·2 + 5·4 = 14.5.
		assertEquals(0.5 - 6 + 20, fit.predict(2), 1e-9);
	}

	@Test
	void polarGridFitsTheVelocityOfALineOfPicks() {
		// picks t = 20 ms + offset / 1500 m/s along the azimuth 0.3 rad
		ImageGrid grid = new ImageGrid(new LineDetector(), 500, 25, 12);
		// Offsets 10 to 400 in steps of 5 give 79 picks; 1000 · offset / 1500 is the travel time
		// in ms.
		for (double offset = 10; offset <= 400; offset += 5) grid.accumulate(offset, 0.3, 20 + 1000 * offset / 1500, 1);
		// The cell checked is the one at angle 0.3 rad and radius 200.
		int angleBin = (int) (0.3 / grid.angleStep), radialBin = (int) (200 / grid.radialStep);
		LinearFit cell = grid.cells[angleBin][radialBin];
		cell.solve();
		assertTrue(cell.solved);
		assertEquals(1500, cell.perUnit, 1e-6);
		assertEquals(20, cell.offset, 1e-6);
	}

	@Test
	void chartDataKeepsOnePickPerHalfUnitAndSide() {
		ChartData data = new ChartData();
		assertTrue(data.addSample("Left", 10, 100.0, 1, 0));
		// "left" matches the "Left" series and 100.3 lies within half a unit of 100.0, so this
		// pick is refused.
		assertFalse(data.addSample("left", 10, 100.3, 2, 0));
		assertTrue(data.addSample("Right", 20, 100.3, 3, 1));
		assertEquals(2, data.series.size());
		// Series lookup ignores case, so "LEFT" finds the Left series with its single point.
		assertEquals(1, data.getOrCreateSeries("LEFT", 0).points.size());
		assertEquals(3, data.getOrCreateSeries("Right", 0).points.get(0).group);
	}
}
