// The static shift of each trace (field Station.Shift) that the corrections add: the field is made, at 0, where the traces lack it.
public class ShiftRegistry
{
	/**
	 * One shared instance. apply only adds the Station/Shift float column to the schema.
	 */
	private static final ShiftRegistry instance = new ShiftRegistry();

	public static ShiftRegistry getInstance() { return instance; }

	public void apply(DataTable2 table) throws Exception
	{
		table.getSchema().addColumn("Station", "Shift", ColumnType.Float);
	}
}
