// Writes the RMS amplitude of each trace into its "Quality" / "RMS" field (as SpectrumAverager names it).
public class Normalizer {
  public void apply(DataTable2 table) throws Exception {
    int field = table.getSchema().addColumn("Quality", "RMS", ColumnType.Double);
    for (int r = 0; r < table.getRowCount(); r++) {
      DataSeries series = table.getRecord(r).getSeries();
      float[] s = new float[series.getSampleCount()];
      series.getSamples(s);
      double sum = 0;
      // v * v is squared as a float and widened to double only when added.
      for (float v : s) sum += v * v;
      // An empty series stores 0 instead of dividing by zero.
      table.getRecord(r).getValues().set(field, s.length == 0 ? 0 : Math.sqrt(sum / s.length));
    }
  }
}
