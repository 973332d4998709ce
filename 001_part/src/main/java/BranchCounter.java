/** Branch flags of trace records: each record's branch column holds bit flags. */
public class BranchCounter
{
	/** @return true when the given bit is set in the record's branch column */
	public static boolean isSet(Record rec, int branchColumn, int bit) throws Exception
	{
		return (rec.getValues().getInt(branchColumn) & bit) != 0;
	}
}
