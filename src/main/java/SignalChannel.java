// How a section places its traces across (ImageExportPanel): evenly spaced in the order of a header field
// (group, name), or spread over rangeStart..rangeEnd of the field's values
public class SignalChannel {
	public String group = "header", name = "offset";
	public boolean uniformSpacing = true;
	public double rangeStart = 0, rangeEnd = 1;
	protected boolean present = false;

	public boolean isUniformSpacing() {
		return uniformSpacing;
	}

	public double getRangeStart() {
		return rangeStart;
	}

	public double getRangeEnd() {
		return rangeEnd;
	}

	// the schema of the traces about to be shown: whether they carry the field
	public void setHeader(RowSet schema) {
		// Must be called with the shown traces' schema before applyTo; until then present is false
		// and applyTo does nothing.
		present = schema.hasColumn(group, name);
	}

	// orders the traces by the field and lays them out along it
	public void applyTo(DataTable2 data) {
		if (!present) return;
		// The traces are sorted by the field before it becomes header 0, so the layout follows its
		// order.
		data.sortBy(2, group, name, group, name);
		data.setHeader(0, group, name);
	}
}
