/** Checks a trace set before it is cached in cells (RouteBrowser.ingest). */
public class Validation
{
	public static void validate(DataTable2 traces) throws Exception
	{
		// A null table and one with zero rows both fail with the same message.
		if (traces == null || traces.getRowCount() < 1) throw new Exception("No traces to cache");
	}
}
