/**
 * Accumulates per-bin sums, weights and sample counts. allocate must run before reset or
 * normalize, because both loop over values.length. reset zeroes counts and sums and sets every
 * weight to a tiny positive number, so the division in normalize never divides by zero. normalize
 * replaces each well-sampled bin's value with sums[i] / weights[i].
 */
public class BinStatistics
{
  public static boolean stopEarly = false;


  final TrendGridProcessor owner;




  public double x;

  public double y;

  public int count;

  public double maxDepth;

  public double maxTrend;

  public boolean dirty;

  public double[] values;

  public double[] sums;

  public double[] weights;

  public int[] counts;


  protected BinStatistics(TrendGridProcessor owner)
  {
    this.owner = owner;

    count = 0;
    maxDepth = 0;
    maxTrend = 0;

    dirty = false;
  }





  public void allocate(int size) {
    values = new double[size];
    sums = new double[size];

    weights = new double[size];
    counts = new int[size];
  }




  // averages bins with more than 20 samples, keeping the values non-decreasing
  public void normalize() {
    double low = 0;


    for (int i = 0; i < values.length; ++i)
    {
      if (counts[i] > 20)
      {
        values[i] = sums[i] / weights[i];

        // Clamping to the last averaged bin keeps values from decreasing. For example, averages
        // 3.0 then 2.5 store 3.0 twice. Bins with 20 or fewer samples keep their old value and do
        // not raise the floor.
        values[i] = Math.max(values[i], low);

        low = values[i];
      }
    }
  }


  public void reset()
  {
    for (int i = 0; i < values.length; ++i)
    {
      counts[i] = 0;
      sums[i] = 0;
      weights[i] = 1e-40;
    }
  }
}
