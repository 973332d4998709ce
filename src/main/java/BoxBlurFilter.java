/**
 * Blurs a two-dimensional float grid in place. Each cell becomes the mean of the square window of
 * radius cells around it, clipped at the grid edges. The grid is first copied into a buffer that
 * is kept between calls, so every mean reads unblurred values.
 */
public class BoxBlurFilter {
  protected float[][] buffer;

  public BoxBlurFilter() {
    this.buffer = new float[3][3];
  }

  public void boxBlur(float[][] values, int radius) {
    boolean flag = Viewport.debugFlag;
    try {
      int rows = values.length, cols = values[0].length;
      try {
        // Reallocates only when the grid shape differs, so a later call with the same shape reuses
        // and overwrites the buffer.
        if (rows != this.buffer.length || cols != this.buffer[0].length) this.buffer = new float[rows][cols];
      } catch (Exception exception) {
        throw exception;
      }
      for (int r = 0; r < rows; r++) { for (int c = 0; c < cols; c++) { this.buffer[r][c] = values[r][c];
          if (flag)
            break;
        }  if (flag) {
          break;
        }
      }
      for (int r = 0; r < rows; r++) { for (int c = 0; c < cols; c++) {
          // With radius 2 and 5 rows, row 0 spans rows 0 to 2, so edge cells average fewer values.
          int top = Math.max(r - radius, 0), bottom = Math.min(r + radius, rows - 1);
          int left = Math.max(c - radius, 0), right = Math.min(c + radius, cols - 1);
          float sum = 0.0F;
          int count = 0;
          for (int y = top; y <= bottom; y++) { for (int x = left; x <= right; x++) {
              sum += this.buffer[y][x];
              count++;
              if (flag)
                break;
            }  if (flag)
              break;
          }
          values[r][c] = sum / count;
          if (flag)
            break;
        }
        if (flag)
          return;
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
