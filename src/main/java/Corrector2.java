// Static corrections of a section (ImageExportPanel): each trace starts later by its header field (group, name) in
// the traces' time unit; without the field the traces stay
public class Corrector2 {
	public String group = "header", name = "static";
	protected int column = -1;

	// the schema of the traces about to be corrected
	public void setHeader(RowSet schema) {
		column = schema.findColumn(group, name);
	}

	public void apply(DataTable2 data) throws Exception {
		// The column starts at -1, so apply changes nothing until setHeader finds the field.
		for (int i = 0; column >= 0 && i < data.getRowCount(); i++) {
			DataSeries s = data.getRecord(i).getSeries();
			// Example: a start of 0.5 plus a field value of 0.25 gives 0.75.
			s.setStartTime(s.getStartTime() + (float) data.getRecord(i).getValues().getDouble(column));
		}
	}
}
