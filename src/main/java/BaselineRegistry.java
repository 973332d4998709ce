// The baseline of each trace (field Trace.Baseline) that the corrections add: the field is made, at 0, where the traces lack it.
public class BaselineRegistry
{
	/**
	 * One shared instance; apply keeps no state between calls.
	 */
	private static final BaselineRegistry instance = new BaselineRegistry();

	public static BaselineRegistry getInstance() { return instance; }

	public void apply(DataTable2 table) throws Exception
	{
		table.getSchema().addColumn("Trace", "Baseline", ColumnType.Float);
	}
}
