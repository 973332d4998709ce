/** Branch flags of trace records: each record's branch column holds bit flags. */
public class BranchCounter
{
	/** @return true when the given bit is set in the record's branch column */
	public static boolean isSet(Record rec, int branchColumn, int bit) throws Exception
	{
		// bit is a mask: the result is true when any of its bits is set.
		return (rec.getValues().getInt(branchColumn) & bit) != 0;
	}

	/** numbers the records into the (group, name) column: first, first + step, ... from the first record
	 * (branch 0) or from the last (branch 1) */
	public static void compute(DataTable2 table, String group, String name, int first, int step, int branch) throws Exception
	{
		int column = table.getSchema().findColumn(group, name);
		if (column < 0) return;
		int count = table.getRowCount();
		// Any nonzero branch numbers from the end: with first 10, step 5 and 3 records, branch 1
		// gives 20, 15, 10 top to bottom.
		for (int i = 0; i < count; i++)
			table.getRecord(branch == 0 ? i : count - 1 - i).getValues().setInt(column, first + step * i);
	}

	/** Sets bit 1 of every record's branch column (Trace.Branch, added when absent) when the record runs against its line. */
	public static void assign(DataTable2 table) throws Exception
	{
		int col = table.getSchema().addColumn("Trace", "Branch", ColumnType.Int);
		for (int i = 0; i < table.getRowCount(); i++) {
			Record rec = table.getRecord(i);
			// Only bit 0 is cleared and set again, so other flags survive and a second run changes
			// nothing.
			int flags = rec.getValues().getInt(col) & ~1;
			rec.getValues().setInt(col, rec.direction < 0 ? flags | 1 : flags);
		}
	}

	/** The smoothing stage of the noise gate: marks (smoothFlag) the records whose noise (Quality.Noise (%)) lies more than
	 * two standard deviations above its mean over the window (in traces) around them, when used; adds the Quality.Flag column. */
	public void apply(DataTable2 table, boolean use, double window) throws Exception
	{
		table.getSchema().addColumn("Quality", "Flag", ColumnType.Bool);
		int noise = table.getSchema().findColumn("Quality", "Noise (%)");
		// With window 5, half is 2; near either end of the table the window is cut short instead
		// of shifted.
		int count = table.getRowCount(), half = (int) window / 2;
		for (int i = 0; i < count; i++) {
			double sum = 0, squares = 0;
			int from = Math.max(0, i - half), to = Math.min(count - 1, i + half);
			for (int j = from; j <= to; j++) {
				double v = table.getRecord(j).getValues().getDouble(noise);
				sum += v;
				squares += v * v;
			}
			// Rounding can make the variance slightly negative; clamping at 0 keeps sqrt defined.
			double mean = sum / (to - from + 1), sd = Math.sqrt(Math.max(0, squares / (to - from + 1) - mean * mean));
			// When use is false, every record's flag is cleared.
			table.getRecord(i).smoothFlag = use && table.getRecord(i).getValues().getDouble(noise) > mean + 2 * sd;
		}
	}
}
