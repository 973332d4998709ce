// Fits the pick times of a set of traces against their offsets with a straight line (the moveout of one
// refractor) and gives each trace its fit quality 1 / (1 + residual^2), residual in the picks' unit (App.getFitter).
public class PickFitter {
  // field: the name of the pick field; withHidden: hidden traces take part too. Removed traces never do.
  public void fit(DataTable2 set, String field, boolean withHidden) throws Exception {
    RowSet schema = set.getSchema();
    int pick = -1;
    // Takes the first field with that name, in any group.
    for (int i = 0; i < schema.size() && pick < 0; i++) if (schema.getField(i).name.equals(field)) pick = i;
    // The quality column is added before the check below can throw.
    int offset = schema.findColumn("header", "offset"), quality = schema.addColumn("Fit", "Fit quality", ColumnType.Double);
    if (pick < 0 || offset < 0) throw new Exception("The traces have no " + field + " or offset field");
    double n = 0, sx = 0, sy = 0, sxx = 0, sxy = 0;
    for (int i = 0; i < set.getRowCount(); i++) {
      Record record = set.getRecord(i);
      if (record.removed || (record.hidden && !withHidden)) continue;
      double x = record.getValues().getDouble(offset), y = record.getValues().getDouble(pick);
      n++; sx += x; sy += y; sxx += x * x; sxy += x * y;
    }
    // The slope is 0 when all offsets are equal or there is at most one trace, and the intercept
    // is 0 with no traces. Example: (0, 10) and (100, 30) give slope 0.2 and intercept 10.
    double slope = (n * sxx - sx * sx) == 0 ? 0 : (n * sxy - sx * sy) / (n * sxx - sx * sx), intercept = n == 0 ? 0 : (sy - slope * sx) / n;
    // Every trace gets a quality, including those left out of the fit.
    for (int i = 0; i < set.getRowCount(); i++) {
      Row row = set.getRecord(i).getValues();
      double residual = row.getDouble(pick) - intercept - slope * row.getDouble(offset);
      // A residual of 0 gives 1, a residual of 1 gives 0.5, and a residual of 3 gives 0.1.
      row.setDouble(quality, 1 / (1 + residual * residual));
    }
  }
}
