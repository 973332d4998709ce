// Gathers the records of a scan into a table (one column a field) and sums them up: the range of each field.
public class TrackCounter {
	protected DataTable3 set;

	public TrackCounter(DataTable3 set) {
		this.set = set;
	}

	public void add(DataTable2 records) {
		try {
			RowSet fields = records.getSchema();
			for (int c = 0; c < fields.size(); c++)
				if (!set.hasColumn(fields.getField(c).name)) set.addColumn(fields.getField(c).name, ColumnType.Double);
			for (int r = 0; r < records.getRowCount(); r++) {
				int row = set.addRow();
				// Looked up by name, since the table's column order can differ from this batch's
				// schema.
				for (int c = 0; c < fields.size(); c++)
					set.setDouble(row, set.getColumnIndex(fields.getField(c).name), records.getRecord(r).getValues().getDouble(c));
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}

	public long getCount() {
		return set.getRowCount();
	}

	// A row for each field: its name, smallest and largest value.
	public DataTable3 getSummary() {
		DataTable3 summary = new DataFactory();
		try {
			summary.addColumn("Field", ColumnType.Text);
			summary.addColumn("Minimum", ColumnType.Double);
			summary.addColumn("Maximum", ColumnType.Double);
			for (int c = 0; c < set.getColumnCount(); c++) {
				// With no rows the summary keeps these starting values, MAX_VALUE and -MAX_VALUE.
				double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
				for (int r = 0; r < set.getRowCount(); r++) {
					min = Math.min(min, set.getDouble(r, c));
					max = Math.max(max, set.getDouble(r, c));
				}
				int row = summary.addRow();
				summary.setText(row, 0, set.getColumnName(c));
				summary.setDouble(row, 1, min);
				summary.setDouble(row, 2, max);
			}
		} catch (Exception e) { ErrorLog.log(e); }
		return summary;
	}
}
