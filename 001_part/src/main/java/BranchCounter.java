/** Branch flags of trace records: each record's branch column holds bit flags. */
public class BranchCounter
{
	/** @return true when the given bit is set in the record's branch column */
	public static boolean isSet(Record rec, int branchColumn, int bit) throws Exception
	{
		return (rec.getValues().getInt(branchColumn) & bit) != 0;
	}

	/** Sets bit 1 of every record's branch column (Trace.Branch, added when absent) when the record runs against its line. */
	public static void assign(DataTable2 table) throws Exception
	{
		int col = table.getSchema().addColumn("Trace", "Branch", ColumnType.Int);
		for (int i = 0; i < table.getRowCount(); i++) {
			Record rec = table.getRecord(i);
			int flags = rec.getValues().getInt(col) & ~1;
			rec.getValues().setInt(col, rec.direction < 0 ? flags | 1 : flags);
		}
	}
}
