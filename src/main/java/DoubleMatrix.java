// The double-precision twin of Matrix2, as MathUtil.solveMatrix uses it.
public class DoubleMatrix
{
  public int rows;
  public int cols;
  public double[][] data;

  public DoubleMatrix(int rows, int cols)
  {
    this.rows = rows;
    this.cols = cols;
    // Rows start zeroed, which multiply relies on when it accumulates sums into result.
    data = new double[rows][cols];
  }

  public static DoubleMatrix copy(DoubleMatrix mat)
  {
    DoubleMatrix result = new DoubleMatrix(mat.rows, mat.cols);
    for (int i = 0; i < mat.rows; i++)
      result.data[i] = mat.data[i].clone();
    return result;
  }

  public DoubleMatrix transpose()
  {
    DoubleMatrix result = new DoubleMatrix(cols, rows);
    for (int i = 0; i < rows; i++)
      for (int j = 0; j < cols; j++)
        result.data[j][i] = data[i][j];
    return result;
  }

  /**
   * Sums the squares of all entries; [[1,2],[3,4]] gives 1+4+9+16 = 30.
   */
  public double squaredNorm()
  {
    double sum = 0.0;
    for (int i = 0; i < rows; i++)
      for (int j = 0; j < cols; j++)
        sum += data[i][j] * data[i][j];
    return sum;
  }

  /**
   * Returns a new matrix this + scale*other, sized from this; other must be at least as large.
   */
  public DoubleMatrix addScaled(DoubleMatrix other, double scale)
  {
    DoubleMatrix result = new DoubleMatrix(rows, cols);
    for (int i = 0; i < rows; i++)
      for (int j = 0; j < cols; j++)
        result.data[i][j] = data[i][j] + scale * other.data[i][j];
    return result;
  }

  public DoubleMatrix subtractScaled(DoubleMatrix other, double scale)
  {
    return addScaled(other, -scale);
  }

  public DoubleMatrix multiply(DoubleMatrix other)
  {
    // An m×n by n×p product needs equal inner sizes; otherwise this throws before any index goes
    // out of range.
    if (cols != other.rows)
      throw new RuntimeException("matrix sizes do not match");
    DoubleMatrix result = new DoubleMatrix(rows, other.cols);
    for (int i = 0; i < rows; i++)
      for (int j = 0; j < other.cols; j++)
        for (int k = 0; k < cols; k++)
          result.data[i][j] += data[i][k] * other.data[k][j];
    return result;
  }
}
