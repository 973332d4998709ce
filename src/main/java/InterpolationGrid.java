public class InterpolationGrid extends TileGrid {

  protected int maxCount = 0;

  public int[][] counts = null;
  public float[][] sumValues = null;
  public float[][] sumSquares = null;
  public float[][] sumCross = null;
  public float[][] sumSecond = null;
  public float[][] weights = null;
  public boolean[][] filled = null;
  public float[][] slope = null;
  public float[][] intercept = null;

  protected int smoothing = 0;

  public InterpolationGrid(double x, double y, double dx, double dy, int nc, int nr, int smoothing) throws Exception {
    super();
    try {
      initGrid(x, y, dx, dy, nc, nr);
      this.smoothing = smoothing;

      this.smoothing = Math.max(this.smoothing, 0);
      this.smoothing = Math.min(this.smoothing, 10);

    } catch (Exception ex) {
      ErrorLog.log(ex);
      throw ex;
    }
  }

public void smoothGrid() throws Exception {

    int COL = 0;
    int ROW = 0;
    int N = 0;

    try {
      N = 0;
      for (COL = 0; true; COL++) {
        if (COL >= columns) break;
        for (ROW = 0; true; ROW++) {
          if (ROW >= rows) break;

          filled[COL][ROW] = false;
          int cnt = counts[COL][ROW];
          if (cnt >= 6) {
            N++; filled[COL][ROW] = true;
            double sx = sumValues[COL][ROW];
            double sxx = sumSquares[COL][ROW];
            double sxy = sumCross[COL][ROW];
            double sy = sumSecond[COL][ROW];

            weights[COL][ROW] = cnt;

            double a = cnt * sxx - sx * sx;
            if (Math.abs(a) > 0.00001) {
              double b = (sy * sxx - sx * sxy) / a;
              double c = (cnt * sxy - sx * sy) / a;
              slope[COL][ROW] = (float) (c);
              intercept[COL][ROW] = (float) (b);

            }

          }

          if (Settings2.stopLoops) break;
        }
        if (Settings2.stopLoops) break;

      }

      if (N < 1) return;

      boolean missing = true;
      int COL2, ROW2, dst, n;
      float vx, vy, a, a2, w2;

      // repeat until every cell got a value from its filled neighbours
      while (missing) {
        missing = false;
        for (COL = 0; COL < columns; COL++) {
          for (ROW = 0; ROW < rows; ROW++) {

            if (!filled[COL][ROW]) {

              vx = 0.0f;
              vy = 0.0f;
              w2 = 1e-40F;
              n = 0;

              for (COL2 = clampColumnLeft(COL, 4); COL2 <= clampColumnRight(COL, 4); COL2++) {

                for (ROW2 = clampRowUp(ROW, 4); ROW2 <= clampRowDown(ROW, 4); ROW2++) {

                  if (filled[COL2][ROW2]) {

                    n++;

                    dst = (COL - COL2) * (COL - COL2) + (ROW - ROW2) * (ROW - ROW2);
                    a = (float) (1.0 / (1.0 + dst)) * weights[COL2][ROW2];

                    vx += a * slope[COL2][ROW2];
                    vy += a * intercept[COL2][ROW2];
                    w2 += a;

                  }
                  if (Settings2.stopLoops) break;
                }

                if (Settings2.stopLoops) break;
              }

              if (n >= 1) {
                filled[COL][ROW] = true;
                weights[COL][ROW] = w2;
                a = vx / w2;
                a2 = vy / w2;
                slope[COL][ROW] = a;
                intercept[COL][ROW] = a2;

                if (Settings2.stopLoops) missing = true;
              }
              else {
                missing = true;
              }

            }

            if (Settings2.stopLoops) break;

          }

          if (Settings2.stopLoops) break;
        }
        if (Settings2.stopLoops) break;

      }

    } catch (Exception ex) {
      ErrorLog.log(ex);
      throw ex;
    }
  }

  public void addSample(double x, double y, float z0, float z1) throws Exception {
    try {
      setPointer(x, y);

      for (int COL = clampColumnLeft(pointerColumn, smoothing); COL <= clampColumnRight(pointerColumn, smoothing); COL++) {

        for (int ROW = clampRowUp(pointerRow, smoothing); ROW <= clampRowDown(pointerRow, smoothing); ROW++) {
          counts[COL][ROW]++;
          maxCount = Math.max(maxCount, counts[COL][ROW]);

          sumValues[COL][ROW] += z0;
          sumSquares[COL][ROW] += z0 * z0;
          sumCross[COL][ROW] += z0 * z1;
          sumSecond[COL][ROW] += z1;

          if (Settings2.stopLoops) break;
        }

        if (Settings2.stopLoops) return;
      }
    } catch (Exception ex) {
      ErrorLog.log(ex);
      throw ex;
    }

  }

protected void initGrid(double x0, double y0, double cellWidth, double cellHeight, int numColumns, int numRows) throws Exception {
  try {
    originX = x0;
    originY = y0;
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    columns = numColumns;
    rows = numRows;
    boolean valid = columns * (long) rows >= 1L;
    if (!valid) throw new Exception(strings[0]);

    valid = columns * (long) rows < 50000000L;
    if (!valid) throw new Exception(strings[1]);

    counts = new int[columns][rows];
    sumValues = new float[columns][rows];
    sumSquares = new float[columns][rows];
    sumCross = new float[columns][rows];
    sumSecond = new float[columns][rows];
    weights = new float[columns][rows];
    slope = new float[columns][rows];
    intercept = new float[columns][rows];
    filled = new boolean[columns][rows];

    for (int COL = 0; COL < columns; COL++)
    for (int ROW = 0; ROW < rows; ROW++) {

      filled[COL][ROW] = false;

      counts[COL][ROW] = 0;
      sumValues[COL][ROW] = 1e-40F;
      sumSquares[COL][ROW] = 1e-40F;
      sumCross[COL][ROW] = 1e-40F;
      weights[COL][ROW] = 1e-40F;
      sumSecond[COL][ROW] = 1e-40F;

      if (Settings2.stopLoops) return;
    }
  } catch (Exception ex) {
    ErrorLog.log(ex);
    throw ex;
  }
}
private static final String[] strings;
static {
    String[] decoded = new String[2];
    for (int n = 0; n < decoded.length; n++) {
      char[] chars = new String[] { "\u0015!)\u0003@3 (\u0003O :lMHa*)OK2", "\u0015!)\u0003@3 (\u0003O :lWH.i!BI8i/FK-:" }[n].toCharArray();
      int length = chars.length;
      int position = 0;
      boolean decodeNext = length <= 1;
      while (true) {
        if (decodeNext) {
          int key;
          switch (position % 5) {
            case 0:
              key = 65;
              break;
            case 1:
              key = 73;
              break;
            case 2:
              key = 76;
              break;
            case 3:
              key = 35;
              break;
            default:
              key = 39;
              break;
          }
          chars[position] = (char) (chars[position] ^ key);
          position++;
          decodeNext = false;
          continue;
        }
        if (length <= position) break;
        decodeNext = true;
      }
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
}
}
