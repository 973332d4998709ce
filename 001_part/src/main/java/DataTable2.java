import java.util.ArrayList;

/** The trace data set: records (field values and samples) sharing one field schema. */
public class DataTable2
{
	protected ArrayList<Record> records = new ArrayList<Record>();
	protected RowSet schema = new RowSet();
	protected boolean modified = false;

	public RowSet getSchema() { return schema; }

	public Record addRecord()
	{
		Record r = new Record();
		records.add(r);
		modified = true;
		return r;
	}

	public Record getRecord(int index) { return records.get(index); }
	public int getRowCount() { return records.size(); }

	/** Removes all records, and the schema too when clearSchema is set. */
	public void clear(boolean clearSchema)
	{
		records.clear();
		if (clearSchema) { schema = new RowSet(); }
		modified = true;
	}

	public void setModified(boolean modified) { this.modified = modified; }
}
