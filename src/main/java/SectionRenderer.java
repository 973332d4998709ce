/**
 * Resamples a gridded 3D model, one grid column at a time, onto a fixed depth axis and writes each
 * column as a trace with four header values. execute takes the model from the application context
 * and opens a writer whose header schema matches the table columns. It then walks x and y indices
 * and builds one table of records per x index. For each record it fills one shared sample buffer
 * by linear interpolation between depth nodes, from velocity, from slowness or both, and writes
 * the table once all y indices are done.
 */
public class SectionRenderer extends BaseTask {

  /**
   * The output axis starts at depthStart and steps down by depthStep toward depthMin, which itself
   * is not sampled.
   */
  public double depthStart, depthMin, depthStep;
  public String label = "";
  /**
   * When both flags are set, the slowness pass runs second, refills the same buffer and sets the
   * same record's series again.
   */
  public boolean fromSlowness, fromVelocity;

  public SectionRenderer() {
    enabled = true;

    name = STRINGS[0];

    modal = false;

    flags = 512;
  }

  @Override
  protected void initialize() {

  }

  @Override
  public boolean execute(TextWriter outputWriter) {

    try {
      EikonalModel eikonalModel = AppContext.getInstance().getEikonalModel();
      // Rounded sample count: depthStart 1000, depthMin 0, depthStep 10 gives 100 samples at Z =
      // 1000, 990 … 10; a depthStart below depthMin makes NS negative, and the array allocation
      // then throws into the catch.
      int NS = (int) (0.5 + ((depthStart - depthMin) / depthStep));

      SeriesWriter seriesWriter = new SeriesWriter();
      seriesWriter.path = label;
      seriesWriter.sampleInterval = (float) (depthStep);
      seriesWriter.sampleCount = NS;

      // One buffer is reused for every trace and handed to each record's series.
      float[] data1 = new float[NS];

      // Header field names match the per-table columns added below, so the writer can find each
      // record's values.
      seriesWriter.schema = new FieldSchema();
      seriesWriter.schema.addField(STRINGS[3], STRINGS[6], ColumnType.Int, ColumnType.Int, 200,
          Bounds.None, 1);
      seriesWriter.schema.addField(STRINGS[3], STRINGS[5], ColumnType.Int, ColumnType.Int, 204,
          Bounds.None, 1);
      seriesWriter.schema.addField(STRINGS[3], STRINGS[2], ColumnType.Float, ColumnType.Float, 228,
          Bounds.None, 1);
      seriesWriter.schema.addField(STRINGS[3], STRINGS[4], ColumnType.Float, ColumnType.Float, 216,
          Bounds.None, 1);
      seriesWriter.open();

      float[][][] slowness = eikonalModel.getSlowness();

      float[][][] velocity = eikonalModel.getVelocity();
      float[][] surface = eikonalModel.getSurface();

      double dz = eikonalModel.getDepthStep();
      double z = eikonalModel.getDepthOrigin();

      for (int io = 0; io < eikonalModel.getNx(); io++) {

        // Progress in percent, e.g. Nx 50 and io 25 gives 50.
        outputWriter.writeNumber((double) (100 * io) / (double) eikonalModel.getNx());

        // One table per x index, written after all its y records are filled.
        DataTable2 table = new DataTable2();

        int lineCol = table.getSchema().addColumn(STRINGS[3], STRINGS[6],
            ColumnType.Int);

        int traceCol = table.getSchema().addColumn(STRINGS[3], STRINGS[5],
            ColumnType.Int);

        int surfaceCol = table.getSchema().addColumn(STRINGS[3], STRINGS[4],
            ColumnType.Float);
        int startCol = table.getSchema().addColumn(STRINGS[3], STRINGS[2],
            ColumnType.Float);

        for (int ie = 0; ie < eikonalModel.getNy(); ie++) {
          Record rt = table.addRecord();

          // position the model on the current line and trace
          eikonalModel.setPosition(io, ie, 0);

          float surfaceZ = surface[io][ie];

          rt.getValues().set(lineCol, eikonalModel.currentLine);
          rt.getValues().set(traceCol, eikonalModel.currentTrace);
          rt.getValues().set(surfaceCol, (double) surfaceZ);
          rt.getValues().set(startCol, depthStart);

          if (fromVelocity) {
            float[] T = velocity[io][ie];

            for (int iz = 0; iz < NS; iz++) {
              float Z = (float) depthStart - iz * (float) depthStep;
              boolean out = false;

              // Samples at or beyond the surface, or at or before the model origin, are zero for
              // velocity.
              if (Z >= surfaceZ) {
                out = true;
                data1[iz] = 0;
              }

              if (Z <= eikonalModel.getDepthOrigin()) {
                out = true;
                data1[iz] = 0;
              }

              if (!out) {
                float value = (float) ((Z - z) / dz);
                int I = Math.min((int) value, eikonalModel.getNz() - 2);
                float Q = Math.min(value - I, 1);

                data1[iz] = ((1 - Q) * T[I] + Q * T[I + 1]);
              }

              // Prints every sample of the centre column to standard output.
              if (io == eikonalModel.getNx() / 2
                  && ie == eikonalModel.getNy() / 2) {
                System.out.println(String.format(STRINGS[1], iz, Z, data1[iz]));

              }
            }

            DataSeries ds = rt.getSeries();

            ds.setSampleInterval((float) depthStep);
            ds.setSamples(data1, NS);
          }

          if (fromSlowness) {

            float[] S = slowness[io][ie];

            // Node index of the surface with a 0.1 bias, so 4.95 gives 5 and 4.85 gives 4; it is
            // then clamped into 0..Nz-1.
            int depthIndex = (int) (0.1 + ((surfaceZ - z) / dz));

            if (depthIndex >= eikonalModel.getNz()) {
              depthIndex = eikonalModel.getNz() - 1;
            }

            float surfaceSlowness = S[Math.max(depthIndex, 0)];
            // Velocity is taken as 1000 divided by slowness; a zero slowness gives infinity in
            // float division rather than an exception.
            float surfaceVelocity = 1e3f / surfaceSlowness;

            for (int iz = 0; iz < NS; iz++) {
              float Z = (float) depthStart - iz * (float) depthStep;
              boolean out = false;

              if (Z >= surfaceZ) {
                out = true;
                data1[iz] = surfaceVelocity;
              }

              // This check runs second, so when both hold the origin value wins over the surface
              // value.
              if (Z <= eikonalModel.getDepthOrigin()) {
                out = true;
                data1[iz] = 1e3f / S[0];
              }

              if (!out) {
                float value = (float) ((Z - z) / dz);
                int I = Math.min((int) value, eikonalModel.getNz() - 2);
                float Q = Math.min(value - I, 1);
                // Slowness is interpolated first and then inverted, rather than interpolating
                // velocity.
                data1[iz] = 1e3f / ((1 - Q) * S[I] + Q * S[I + 1]);
              }

              if (io == eikonalModel.getNx() / 2
                  && ie == eikonalModel.getNy() / 2) {

              }
            }

            DataSeries ds = rt.getSeries();

            ds.setSampleInterval((float) depthStep);

            ds.setSamples(data1, NS);

          }

        }

        seriesWriter.write(table, false);
      }

      return true;
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return false;
    }
  }

  /**
   * Filled by the static initializer below, which runs after this array exists and before the
   * constructor reads an entry.
   */
  private final static java.lang.String STRINGS[] = new java.lang.String[7];

  /**
   * Starts in the default branch to fill slot 0, then states 0 to 5 fill slots 1 to 6, each
   * preparing the next input.
   */
  private static void initStrings() {

    int state = -1;
    String encoded = "UyTk:8eUm\"qy^.\"jwSk%";

    int k = 0;

    while (k < 7) {

      switch (state) {
      case 0:
        STRINGS[k] = decode(encoded);
        state = 1;
        k++;
        encoded = "\\s@z>KbQ|\"";

        break;
      case 1:
        STRINGS[k] = decode(encoded);
        state = 2;
        k++;
        encoded = "psQj3j";
        break;
      case 2:
        STRINGS[k] = decode(encoded);
        state = 3;
        k++;
        encoded = "KcBh7{s";
        break;
      case 3:
        STRINGS[k] = decode(encoded);
        state = 4;
        k++;
        encoded = "LdQm3";
        break;
      case 4:
        STRINGS[k] = decode(encoded);
        state = 5;
        k++;
        encoded = "T\u007f^k";
        break;
      case 5:
        STRINGS[k] = decode(encoded);
        k++;
        encoded = "";
        break;
      default:
        STRINGS[k] = decode(encoded);
        state = 0;
        k++;
        encoded = "=r\u0010+x*p\u0010+x,p";
        break;

      }
    }

  }

  /**
   * XORs each character with a key that repeats every five positions; applying it twice restores
   * the input.
   */
  private final static String decode(String encoded) {

    char[] x = encoded.toCharArray();
    for (int ic = 0; ic < x.length; ic++) {
      int m = 0;
      switch (ic % 5) {
      case 0:
        m = 0x18;
        break;
      case 1:
        m = 0x16;
        break;
      case 2:
        m = 0x30;
        break;
      case 3:
        m = 0x0e;
        break;
      default:
        m = 0x56;
      }
      x[ic] = (char) (x[ic] ^ m);
    }
    return new String(x).intern();

  }

  static {
    initStrings();
  }

}
