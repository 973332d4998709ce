/**
 * Keeps running power sums of x and y so a least-squares quadratic y = intercept + linearCoeff·x +
 * quadraticCoeff·x² can be fitted without storing the points. Points go in through addPoint,
 * solveCoefficients builds and solves the 3×3 normal equations from the sums, and predict
 * evaluates the fitted curve; solved is cleared by addPoint and reset and set once a solve
 * succeeds.
 */
public class StatsAccumulator
{
  public double sumX = 0.0;
  public double sumX2 = 0.0;
  public double sumX3 = 0.0;
  public double sumX4 = 0.0;
  public double sumY = 0.0;
  public double sumXY = 0.0;
  public double sumX2Y = 0.0;
  public int count = 0;
  public boolean solved = false;
  public double intercept;
  public double linearCoeff;
  public double quadraticCoeff;

  /**
   * Feeds up to 100 points drawn exactly from y = 0.5 - 3x + 5x² with x in [-20, 20), so the fit
   * should reproduce those three coefficients.
   */
  public static void runSelfTest()
  {
    boolean stopFlag = GlobalFlags.stopRequested;

    try
    {
      double expectedIntercept = 0.5;
      double expectedLinear = -3.0;
      double expectedQuadratic = 5.0;
      int sampleCount = 100;

      StatsAccumulator stats_accumulator = new StatsAccumulator();

      for (int i = 0; i < sampleCount; ++i)
      {
        double x = -20.0 + 40.0 * Math.random();
        double y = expectedIntercept + expectedLinear * x + expectedQuadratic * x * x;
        stats_accumulator.addPoint(x, y);

        if (stopFlag)
          break;
      }

      stats_accumulator.solveCoefficients();

      double interceptError = stats_accumulator.intercept - expectedIntercept;
      double linearError = stats_accumulator.linearCoeff - expectedLinear;
      double quadraticError = stats_accumulator.quadraticCoeff - expectedQuadratic;

      stats_accumulator.solved = true;
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }

  public double predict(double x)
  {
    return intercept + linearCoeff * x + quadraticCoeff * x * x;
  }

  /**
   * Each point adds its powers to the sums; clearing solved marks the stored coefficients as stale
   * until solveCoefficients runs again.
   */
  public void addPoint(double x, double y)
  {
    solved = false;
    ++count;
    sumX += x;
    sumX2 += x * x;
    sumX3 += x * x * x;
    sumX4 += x * x * x * x;
    sumY += y;
    sumXY += x * y;
    sumX2Y += x * x * y;
  }

  public void reset()
  {
    solved = false;
    sumX = 0.0;
    sumX2 = 0.0;
    sumX3 = 0.0;
    sumX4 = 0.0;
    sumY = 0.0;
    sumXY = 0.0;
    sumX2Y = 0.0;
    count = 0;
  }

  /**
   * Coefficients are zeroed first, so if anything in the solve throws they stay 0 and solved stays
   * false after the error is reported.
   */
  public void solveCoefficients()
  {
    try
    {
      solved = false;
      intercept = 0.0;
      linearCoeff = 0.0;
      quadraticCoeff = 0.0;

      // Normal equations of the least-squares quadratic fit
      Matrix matrixA = new Matrix(3, 3);
      // Row i, column j holds the sum of x^(i+j), with count as the x^0 sum; e.g. points x=1 and
      // x=2 give count 2, sumX 3, sumX2 5.
      matrixA.values[0][0] = count;
      matrixA.values[0][1] = sumX;
      matrixA.values[0][2] = sumX2;
      matrixA.values[1][0] = sumX;
      matrixA.values[1][1] = sumX2;
      matrixA.values[1][2] = sumX3;
      matrixA.values[2][0] = sumX2;
      matrixA.values[2][1] = sumX3;
      matrixA.values[2][2] = sumX4;

      Matrix vectorB = new Matrix(3, 1);
      vectorB.values[0][0] = sumY;
      vectorB.values[1][0] = sumXY;
      vectorB.values[2][0] = sumX2Y;

      Matrix vectorX = matrixA.solve(vectorB);

      intercept = vectorX.values[0][0];
      linearCoeff = vectorX.values[1][0];
      quadraticCoeff = vectorX.values[2][0];

      solved = true;
    }
    catch (Exception ex)
    {
      ErrorLog.report(ex);
    }
  }
}
