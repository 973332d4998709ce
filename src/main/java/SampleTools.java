// Helpers of OptimalPointFinder (and SpectrumView: the offsets) over a table of traces with source and receiver positions.
public class SampleTools {
  // recomputes each trace's offset (header, offset: the field of the project's traces) from its source and receiver
  // X/Y; false when the positions are not in the table
  public static boolean refresh(DataTable2 set) throws Exception {
    RowSet schema = set.getSchema();
    int sx = schema.findColumn("Source", "X"), sy = schema.findColumn("Source", "Y");
    int rx = schema.findColumn("Receiver", "X"), ry = schema.findColumn("Receiver", "Y");
    // All four position columns must exist; otherwise no offset column is added and nothing is
    // changed.
    if (sx < 0 || sy < 0 || rx < 0 || ry < 0) return false;
    int offset = schema.addColumn("header", "offset", ColumnType.Double);
    for (int i = 0; i < set.getRowCount(); i++) {
      Row row = set.getRecord(i).getValues();
      // Horizontal source-receiver distance, for example source (0, 0) and receiver (3, 4) give an
      // offset of 5.
      row.setDouble(offset, Math.hypot(row.getDouble(rx) - row.getDouble(sx), row.getDouble(ry) - row.getDouble(sy)));
    }
    return true;
  }

  // adds the fit column (Fit, name) and sets it to value on every trace
  public static void prepare(DataTable2 set, String name, float value) {
    int column = set.getSchema().addColumn("Fit", name, ColumnType.Double);
    for (int i = 0; i < set.getRowCount(); i++) set.getRecord(i).getValues().setDouble(column, value);
  }

  // the X field of the source when every trace has the same source position, else -1
  public static int findCommonSourceX(DataTable2 set) throws Exception {
    return commonPosition(set, "Source");
  }

  // the X field of the receiver when every trace has the same receiver position, else -1
  public static int findCommonReceiverX(DataTable2 set) throws Exception {
    return commonPosition(set, "Receiver");
  }

  protected static int commonPosition(DataTable2 set, String group) throws Exception {
    int x = set.getSchema().findColumn(group, "X"), y = set.getSchema().findColumn(group, "Y");
    if (x < 0 || y < 0) return -1;
    // Every row is compared with row 0, so an empty or one-row table always counts as having a
    // common position and returns the X column.
    for (int i = 1; i < set.getRowCount(); i++) {
      Row first = set.getRecord(0).getValues(), row = set.getRecord(i).getValues();
      if (row.getDouble(x) != first.getDouble(x) || row.getDouble(y) != first.getDouble(y)) return -1;
    }
    return x;
  }
}
