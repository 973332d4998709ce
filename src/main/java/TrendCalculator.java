// Removes the slow trend of each trace of a table (TrendOptionsPanel): the mean over a window of the given
// length, taken at knots the given spacing apart and interpolated linearly between them, is subtracted,
// once per pass.
public class TrendCalculator {
  protected DataTable2 table = null;

  public void compute(DataTable2 table, int passes, float window, float spacing) throws Exception {
    this.table = table;
    for (int r = 0; r < table.getRowCount(); r++) {
      DataSeries series = table.getRecord(r).getSeries();
      int n = series.getSampleCount();
      if (n < 1) continue;
      float[] x = new float[n];
      series.getSamples(x);
      int half = Math.max(1, Math.round(0.5f * window / series.getSampleInterval()));
      int step = Math.max(1, Math.round(spacing / series.getSampleInterval()));
      // One knot more than the grid holds, so trend[k + 1] exists for the last samples. With n=10
      // and step=4 there are 4 knots, centred at 0, 4, 8 and 9.
      int knots = (n - 1) / step + 2;
      double[] trend = new double[knots];
      // Each pass removes the trend of what the previous pass left.
      for (int pass = 0; pass < passes; pass++) {
        for (int k = 0; k < knots; k++) {
          int centre = Math.min(k * step, n - 1), from = Math.max(0, centre - half), to = Math.min(n - 1, centre + half);
          double sum = 0;
          for (int i = from; i <= to; i++) sum += x[i];
          trend[k] = sum / (to - from + 1);
        }
        for (int i = 0; i < n; i++) {
          int k = i / step;
          // The tiny term avoids dividing by zero when a sample sits on the last knot, giving t=0
          // there.
          double t = (i - k * step) / (double) (Math.min((k + 1) * step, n - 1) - k * step + 1e-30);
          x[i] -= (float) ((1 - t) * trend[k] + t * trend[k + 1]);
        }
      }
      series.setSamples(x, n);
    }
  }

  // adds a constant level to the traces last computed
  public void setOffset(double offset) {
    try {
      for (int r = 0; table != null && r < table.getRowCount(); r++) {
        DataSeries series = table.getRecord(r).getSeries();
        float[] x = new float[series.getSampleCount()];
        series.getSamples(x);
        for (int i = 0; i < x.length; i++) x[i] += (float) offset;
        series.setSamples(x, x.length);
      }
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
