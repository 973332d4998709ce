// A small dense matrix of doubles (StatsAccumulator's normal equations); solve() runs Jama's LU/QR solver.
public class Matrix
{
  public double[][] values;

  public Matrix(int rows, int columns)
  {
    values = new double[rows][columns];
  }

  /**
   * Jama uses LU when the matrix is square and least-squares QR otherwise; a singular system
   * throws.
   */
  public Matrix solve(Matrix b)
  {
    Matrix result = new Matrix(0, 0);
    result.values = new Jama.Matrix(values).solve(new Jama.Matrix(b.values)).getArray();
    return result;
  }
}
