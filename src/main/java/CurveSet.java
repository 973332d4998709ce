// The gain curve of BandGainPanel: gains (1/1000) set at band frequencies, interpolated between them
// (unity outside the bands), applied to the spectrum of each trace up to a top frequency.
public class CurveSet {
  public static int capacity = 64;
  protected CurveTable table = new CurveTable(this);
  protected int bandCount = 0;

  public void setBandCount(int count) {
    // More than capacity bands are cut to capacity.
    bandCount = Math.min(count, capacity);
  }

  public void setBand(int index, double gain, double frequency) {
    table.xPoints[index] = frequency;
    table.yPoints[index] = gain;
  }

  // makes the bands set the points of the curve (interpolate reads segments i..i+1)
  public void prepare() {
    // n bands give n-1 segments, and 0 or 1 band gives none.
    table.pointCount = Math.max(0, bandCount - 1);
  }

  // scales the spectrum of records first..rows-1 (at most maxSamples samples each) below bins * binSize Hz
  public void process(DataTable2 data, int rows, int maxSamples, int first, float binSize, int bins) throws Exception {
    for (int r = first; r < rows; r++) {
      DataSeries series = data.getRecord(r).getSeries();
      int n = Math.min(series.getSampleCount(), maxSamples);
      if (n < 2) continue;
      float[] x = new float[series.getSampleCount()];
      series.getSamples(x);
      // Frequency step between spectrum bins. For n=1000 and an interval of 2, df is 0.5.
      double df = 1000.0 / (n * series.getSampleInterval());
      double[] y = new double[n];
      for (int k = 0; k <= n / 2; k++) {
        double f = k * df;
        double gain = table.interpolate(f);
        if (f >= bins * binSize || gain == -9999.0) continue;
        double re = 0, im = 0;
        for (int i = 0; i < n; i++) {
          re += x[i] * Math.cos(2 * Math.PI * k * i / n);
          im += x[i] * Math.sin(2 * Math.PI * k * i / n);
        }
        // Adds (gain/1000 - 1) of each component, so a gain of 1000 leaves it unchanged and 500
        // halves it. Bins 0 and n/2 get 1/n, the others 2/n.
        double weight = (k == 0 || 2 * k == n ? 1.0 : 2.0) / n * (gain / 1000.0 - 1.0);
        for (int i = 0; i < n; i++) y[i] += weight * (re * Math.cos(2 * Math.PI * k * i / n) + im * Math.sin(2 * Math.PI * k * i / n));
      }
      // Samples past n keep their values.
      for (int i = 0; i < n; i++) x[i] += (float) y[i];
      series.setSamples(x, x.length);
    }
  }
}
