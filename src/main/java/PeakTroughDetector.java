// Picks the first peak or trough of each trace beyond a threshold and writes its time into the
// pick time field of the record (group "Picks", name "Pick time", added when the traces have none; the
// name OptimalPointFinder fits).
public class PeakTroughDetector {
  public static final String GROUP = "Picks";
  public static final String FIELD = "Pick time";

  public static void detect(DataTable2 table, ExtremumType type, float threshold) throws Exception {
    int field = table.getSchema().addColumn(GROUP, FIELD, ColumnType.Double);
    for (int r = 0; r < table.getRowCount(); r++) {
      Record record = table.getRecord(r);
      // NoEvent leaves every record's pick field as it was.
      if (type == ExtremumType.NoEvent || !record.hasSeries()) continue;
      DataSeries series = record.getSeries();
      float[] s = new float[series.getSampleCount()];
      series.getSamples(s);
      // The first and last samples never qualify, so a trace with fewer than three samples gets no
      // pick.
      for (int i = 1; i < s.length - 1; i++) {
        // The >= on the left and > on the right make a flat top pick its last sample.
        boolean peak = s[i] >= s[i - 1] && s[i] > s[i + 1] && s[i] > threshold;
        boolean trough = s[i] <= s[i - 1] && s[i] < s[i + 1] && s[i] < threshold;
        if (type == ExtremumType.Peak ? peak : trough) {
          record.getValues().set(field, series.getStartTime() + i * series.getSampleInterval());
          // Only the first qualifying extremum is kept.
          break;
        }
      }
    }
  }
}
