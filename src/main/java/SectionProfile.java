/*
 * Builds a vertical cross-section of layered data along a straight line and paints it. build
 * samples sampleCount points evenly from the start point to the end point. At each point it blends
 * every non-ignored row of the secondary and primary tables with a distance weight to estimate
 * each layer's velocity and top elevation, then records per-layer extremes and padded vertical
 * limits and sets ready. As an IndexVisitor, the map view gets only the line itself. Other views
 * get velocity-coloured columns between layer surfaces outlined in black, plus distance, elevation
 * and velocity bounds for scaling.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class SectionProfile
    implements IndexVisitor {

  public static int typeA = 1000;

  public static int typeB = 1001;

  /**
   * Indexed [layer][sample]; elevation row i is the top of layer i and row count holds the bottom
   * boundary, so at most 9 layers fit in the 10 rows.
   */
  public float[][] velocityGrid;
  public float[][] elevationGrid;

  /**
   * Per-layer extremes over all samples, reset by build before sampling starts.
   */
  public float[] maxVelocity;
  public float[] maxElevation;
  public float[] minVelocity;
  public float[] minElevation;

  /**
   * True only after a build completes; every drawing and bounds method returns early while it is
   * false.
   */
  public boolean ready;

  public int sampleCount;

  public int missingValue;

  public double startX, startY, endX, endY;

  public double stepX;
  public double stepY;
  public double length;

  public float maxLevel;
  public float minLevel;

  Dataset source;

  public Color lineColor;

  public SectionProfile(Dataset source) {

    lineColor = Color.BLACK;
    ready = false;

    // The grids are sized from this value in the constructor, so a later change also needs the
    // grids reallocated before build runs.
    sampleCount = 500;
    missingValue = -999;

    maxVelocity = new float[10];
    maxElevation = new float[10];
    minVelocity = new float[10];
    minElevation = new float[10];

    try {

      velocityGrid = new float[10][sampleCount];
      elevationGrid = new float[10][sampleCount];

    } catch (Exception e) {

      ErrorLog.report(e);
    }
  }

  /**
   * Returns the index of the Value column when that column exists and the largest non-ignored
   * value exceeds 1.0, otherwise -9999; because the running maximum starts at 0, a table with only
   * negative values also gives -9999.
   */
  protected int findColumn(DataTable3 layer) {

    boolean x = Dataset.flag;

    try {

      if (!layer.hasColumn(

          strings[4])) {

        return -9999;
      }

      int c = layer.getColumnIndex(

          strings[4]);

      int d = layer.getColumnIndex(

          strings[1]);

      double sum = 0d;

      for (int a = 0; a < layer.getRowCount(); ++a) {

        if (!layer.getBool(a, d)) {

          sum = Math.max(
              layer.getDouble(a, c),
              sum);
        }

        if (x)
          break;
      }

      if (

      sum <= 1.0) {

        return -9999;
      }

      return c;

    } catch (Exception ex) {

      ErrorLog.report(ex);

      return -9999;
    }
  }

  public void build(Dataset source,
      double startX, double startY,
      double endX, double endY,
      boolean squared, double radius)
  {
    boolean x = Dataset.flag;

    try {

      this.source = source;

      // Cleared first so that a failed build leaves the profile undrawn rather than half filled.
      ready = false;

      if (this.source == null)
        return;

      int count = this.source.getLayerCount();

      DataTable3 layer2 =
          this.source.getSecondaryTable();

      DataTable3 layer1 =
          this.source.getPrimaryTable();

      // Layer 1

      int[] v1 = new int[20];
      int[] e1 = new int[20]; // elevation of the previous layer

      int d1 =
          layer1.getColumnIndex(

              strings[2]);

      int d2 =
          layer1.getColumnIndex(

              strings[3]);

      int dlt =
          layer1.getColumnIndex(

              strings[1]);

      // The top of layer 0 is the Elevation column, and the loop takes the top of layer a from
      // layer a-1's elevation column, so each layer lies between two neighbouring surfaces.
      e1[0] = layer1.getColumnIndex(

          strings[0]);

      v1[0] = layer1.getColumnIndex(

          source.getColumnName(
              0, Caption.Velocity));

      for (int a = 1; a < count; ++a) {

        v1[a] = layer1.getColumnIndex(

            source.getColumnName(
                a, Caption.Velocity));

        e1[a] = layer1.getColumnIndex(

            source.getColumnName(
                a - 1, Caption.Elevation));

        if (x)
          break;
      }

      // Layer 2

      int[] v2 = new int[20];
      int[] e2 = new int[20]; // elevation of the previous layer

      // The secondary table uses the same column names, with each index looked up separately in
      // that table.
      int t1 =
          layer2.getColumnIndex(

              strings[2]);

      int t2 =
          layer2.getColumnIndex(

              strings[3]);

      int ignore =
          layer2.getColumnIndex(

              strings[1]);

      e2[0] = layer2.getColumnIndex(

          strings[0]);

      v2[0] = layer2.getColumnIndex(

          source.getColumnName(
              0, Caption.Velocity));

      for (int a = 1; a < count; ++a) {

        v2[a] = layer2.getColumnIndex(

            source.getColumnName(
                a, Caption.Velocity));

        e2[a] = layer2.getColumnIndex(

            source.getColumnName(
                a - 1, Caption.Elevation));

        if (x)
          break;
      }

      for (int a = 0; a < count; ++a) {

        maxVelocity[a] = -Float.MAX_VALUE;
        minVelocity[a] = Float.MAX_VALUE;

        maxElevation[a] = -Float.MAX_VALUE;
        minElevation[a] = Float.MAX_VALUE;

        if (x)
          break;
      }

      // Inverse-distance weighting

      double r2 = radius * radius;

      // Sums and weights are kept per layer, for up to 20 entries.
      double[] elevationSum = new double[20];
      double[] elevationWeight = new double[20];
      double[] velocitySum = new double[20];
      double[] velocityWeight = new double[20];

      this.startX = startX;
      this.endX = endX;

      this.startY = startY;
      this.endY = endY;

      // The span is measured before the division, so length is the full distance and stepX, stepY
      // become the sample spacing; for example, a line from (0,0) to (999,0) with 500 samples
      // gives length 999 and stepX 999 / 499 ≈ 2.002.
      stepX = this.endX
          - this.startX;

      stepY = this.endY
          - this.startY;

      length = Math.sqrt(
          stepX * stepX +
              stepY * stepY);

      stepX /= sampleCount - 1;
      stepY /= sampleCount - 1;

      for (int a = 0; a < sampleCount; ++a) {

        double x0 = this.startX +
            stepX * a;

        double y0 = this.startY +
            stepY * a;

        for (int i = 0; i < count; ++i) {

          elevationSum[i] = 0d;
          // The tiny starting weight keeps the division finite when every row is ignored, and the
          // result is then 0.
          elevationWeight[i] = 1e-24;
          velocitySum[i] = 0d;
          velocityWeight[i] = 1e-24;

          if (x)
            break;
        }

        for (int b = 0; b < layer2.getRowCount(); ++b) {

          if (!layer2.getBool(b, ignore)) {

            double dx =
                x0 - layer2.getDouble(b,
                    t1);

            double dy =
                y0 - layer2.getDouble(b,
                    t2);

            // The weight 10·r²/(d²+r²) is 10 at the sample point, 5 at distance r and 1 at
            // distance 3r; squaring gives 100, 25 and 1, so nearby rows count even more.
            double w = 10d * r2 /
                (dx * dx + dy * dy +
                    r2);

            if (squared)
              w = w * w;

            for (int i = 0; i < count; ++i) {

              double e =
                  layer2.getDouble(b,
                      e2[i]);

              double v =
                  layer2.getDouble(b,
                      v2[i]);

              velocitySum[i] += w * v;
              velocityWeight[i] += w;

              elevationSum[i] += w * e;
              elevationWeight[i] += w;

              if (x)
                break;
            }
          }

          if (x)
            break;
        }

        // Primary-table rows add into the same sums, so both tables feed one blended estimate.
        for (int b = 0; b < layer1.getRowCount(); ++b) {

          if (!layer1.getBool(b, dlt)) {

            double dx =
                x0 - layer1.getDouble(b,
                    d1);

            double dy =
                y0 - layer1.getDouble(b,
                    d2);

            double w = 10d * r2 /
                (dx * dx + dy * dy +
                    r2);

            if (squared)
              w = w * w;

            for (int i = 0; i < count; ++i) {

              double e =
                  layer1.getDouble(b,
                      e1[i]);

              double v =
                  layer1.getDouble(b,
                      v1[i]);

              velocitySum[i] += w * v;
              velocityWeight[i] += w;

              elevationSum[i] += w * e;
              elevationWeight[i] += w;

              if (x)
                break;
            }
          }

          if (x)
            break;
        }

        for (int i = 0; i < count; ++i) {

          velocityGrid[i][a] =
              ((float) (
                  velocitySum[i] / velocityWeight[i]));

          elevationGrid[i][a] =
              ((float) (
                  elevationSum[i] / elevationWeight[i]));

          minElevation[i] = Math.min(
              minElevation[i],
              elevationGrid[i][a]);

          maxElevation[i] = Math.max(
              maxElevation[i],
              elevationGrid[i][a]);

          minVelocity[i] = Math.min(
              minVelocity[i],
              velocityGrid[i][a]);

          maxVelocity[i] = Math.max(
              maxVelocity[i],
              velocityGrid[i][a]);

          if (x)
            break;
        }

        if (x)
          break;
      }

      // Spans from the highest point of layer 0's top to the lowest point of the last layer's top
      // and pads 10% each way; for example, 100 and 40 give range 60, maxLevel 106 and minLevel
      // 34.
      float range = maxElevation[0] -
          minElevation[count - 1];

      maxLevel = maxElevation[0] +
          0.10f * range;

      minLevel = minElevation[count - 1] -
          0.10f * range;

      for (int a = 0; a < sampleCount; ++a) {

        // Bottom boundary below the last layer
        elevationGrid[count][a] =
            minLevel;

        if (x)
          break;
      }

      ready = true;

    } catch (Exception ex) {

      ErrorLog.report(ex);

      ready = false;
    }
  }

  @Override
  public boolean isValidIndex(int i) {
    return false;
  }

  @Override
  public int getIndexOffset(int type) {
    return 0;
  }

  @Override
  public void applyToNode(
      PaintContext a,
      int type)
  {
    boolean x = Dataset.flag;

    try {

      if (!ready)
        return;

      // Draws only in pass 0.
      if (a.pass != 0)
        return;

      int series = source.getLayerCount();

      ViewState ds = a.state;

      ViewTransform v = a.transform;

      Graphics2D g = a.graphics;

      double X1 = v.getScaleX();
      double X2 = v.getOffsetX();

      double Y1 = v.getScaleY();
      double Y2 = v.getOffsetY();

      if (type == DrawMode.mapView) {

        g.setColor(lineColor);

        g.setStroke(
            Styles.thick);

        // World coordinates map to pixels as value * scale + offset on each axis.
        int x1 = (int) (startX * X1 + X2);
        int y1 = (int) (startY * Y1 + Y2);

        int x2 = (int) (endX * X1 + X2);
        int y2 = (int) (endY * Y1 + Y2);

        g.drawLine(x1, y1, x2, y2);

        return;
      }

      // Each column is one sample spacing in pixels plus 1 and is centred on its sample, so
      // neighbouring columns overlap instead of leaving gaps.
      int w = 1 + (int) ((length / (sampleCount - 1)) * X1);

      for (int a1 = 0; a1 < series; ++a1) {

        for (int a2 = 0; a2 < sampleCount; ++a2) {

          int px = (int) (a2 * length / (sampleCount - 1) * X1 + X2);

          int py = (int) (Y1 * elevationGrid[a1][a2] + Y2);

          // The fill runs from this layer's top to the next elevation row, which for the last
          // layer is the minLevel boundary.
          int ph = (int) (Y1 * elevationGrid[a1 + 1][a2] + Y2);

          // Samples whose velocity ds does not contain are left unfilled.
          if (ds.contains(velocityGrid[a1][a2])) {

            Color c = ds.colorFor(velocityGrid[a1][a2]);

            g.setColor(c);

            g.fillRect(
                px - w / 2,
                py,
                w + 1,
                ph - py);
          }

          if (x)
            break;
        }

        if (x)
          break;
      }

      g.setStroke(
          Styles.medium);

      g.setColor(
          Color.BLACK);

      // Black lines join consecutive samples along each layer's top; the bottom minLevel row is
      // not outlined.
      for (int a2 = 0; a2 < series; ++a2) {

        for (int a1 = 1; a1 < sampleCount; ++a1) {

          int px = (int) ((a1 - 1) * length / (sampleCount - 1) * X1 + X2);

          int py = (int) (Y1 * elevationGrid[a2][a1 - 1] + Y2);

          int px2 = (int) (a1 * length / (sampleCount - 1) * X1 + X2);

          int py2 = (int) (Y1 * elevationGrid[a2][a1] + Y2);

          g.drawLine(px, py, px2, py2);

          if (x)
            break;
        }

        if (x)
          break;
      }

    } catch (Exception ex) {

      ErrorLog.report(ex);
    }
  }

  @Override
  public void applyToPair(
      ArrayWriter xs, ArrayWriter ys,
      int type)
  {
    try {

      if (!ready)
        return;

      if (type == DrawMode.mapView)
        return;

      // Bound by profile.

      xs.add(0d - 0.05d * length);
      // Together with the line above, this sets the x extent from -5% to 105% of the profile
      // length.
      xs.add(1.05d * length);

      ys.add(maxLevel);
      ys.add(minLevel);

    } catch (Exception ex) {

      ErrorLog.report(ex);
    }
  }

  @Override
  public void applyToItem(ArrayWriter buffer, int type) {

    boolean x = Dataset.flag;

    try {

      if (!ready)
        return;

      int series = source.getLayerCount();

      if (type == DrawMode.mapView)
        return;

      // Bound by all series.

      for (int a = 0; a < series; ++a) {

        // Reports each layer's velocity range; the map view returns before this and reports none.
        buffer.add(minVelocity[a]);
        buffer.add(maxVelocity[a]);

        if (x)
          break;
      }

    } catch (Exception ex) {

      ErrorLog.report(ex);
    }
  }

  private static final String[] strings = new String[] { "Elevation", "Ignore", "X", "Y", "Value" };
}
