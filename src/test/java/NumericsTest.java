/*
 * Checks three numeric helpers against small hand-worked cases: tick steps, a 2 by 2 linear solve
 * and a least-squares line.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NumericsTest {
  @Test
  void niceStepGivesRoundTickSteps() {
    assertEquals(10.0, NiceScale.niceStep(100, 10), 1e-9);
    // A range of 40 over 10 ticks gives a raw step of 4, which is expected to round to 5.
    assertEquals(5.0, NiceScale.niceStep(40, 10), 1e-9);
  }

  @Test
  void matrixSolvesLinearSystem() {
    // 2x + y = 5 and x + 3y = 10 have the solution x = 1, y = 3.
    Matrix2 a = new Matrix2(new float[][] {{2, 1}, {1, 3}});
    Matrix2 b = new Matrix2(new float[][] {{5}, {10}});
    Matrix2 x = a.solve(b);
    assertEquals(1f, x.data[0][0], 1e-5);
    assertEquals(3f, x.data[1][0], 1e-5);
  }

  @Test
  void linearFitRecoversLine() {
    LinearFitAccumulator fit = new LinearFitAccumulator();
    fit.addSample(1, 5);
    // A single sample cannot fix a line, so solveFit reports failure.
    assertFalse(fit.solveFit());
    fit.addSample(2, 7);
    // The three points (1, 5), (2, 7) and (4, 11) lie exactly on y = 2x + 3.
    fit.addSample(4, 11);
    assertTrue(fit.solveFit());
    assertEquals(2.0, fit.slope, 1e-9);
    assertEquals(3.0, fit.intercept, 1e-9);
  }
}
