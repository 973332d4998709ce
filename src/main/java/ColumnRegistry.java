import java.util.ArrayList;
import java.util.IdentityHashMap;

/** Keeps the names of the columns computed into each table, for the views that list them. */
public class ColumnRegistry
{
	protected IdentityHashMap<DataTable3, ArrayList<String>> columns = new IdentityHashMap<DataTable3, ArrayList<String>>();

	public void register(DataTable3 table, String column)
	{
		ArrayList<String> list = columns.computeIfAbsent(table, t -> new ArrayList<String>());
		// Tables are compared by identity, and each name is kept once per table in the order it
		// was first registered.
		if (!list.contains(column)) { list.add(column); }
	}
}
