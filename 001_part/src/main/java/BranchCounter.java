/** Branch flags of trace records: each record's branch column holds bit flags. */
public class BranchCounter
{
	/** @return true when the given bit is set in the record's branch column */
	public static boolean isSet(Record rec, int branchColumn, int bit) throws Exception
	{
		return (rec.getValues().getInt(branchColumn) & bit) != 0;
	}

	/** numbers the records into the (group, name) column: first, first + step, ... from the first record
	 * (branch 0) or from the last (branch 1) */
	public static void compute(DataTable2 table, String group, String name, int first, int step, int branch) throws Exception
	{
		int column = table.getSchema().findColumn(group, name);
		if (column < 0) return;
		int count = table.getRowCount();
		for (int i = 0; i < count; i++)
			table.getRecord(branch == 0 ? i : count - 1 - i).getValues().setInt(column, first + step * i);
	}
}
