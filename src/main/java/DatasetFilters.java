import java.util.ArrayList;
import java.util.TreeSet;

/** Parts of a trace data set that share its records and schema: a run of rows, or the rows holding one value. */
public class DatasetFilters
{
	protected static DataTable2 part(DataTable2 source)
	{
		DataTable2 part = new DataTable2();
		// The part holds the same schema object as the source, so a later change to that schema
		// shows in both.
		part.schema = source.schema;
		return part;
	}

	public static DataTable2 range(DataTable2 source, int start, int count)
	{
		DataTable2 part = part(source);
		// The end is clamped to the row count: start 10, count 5 over 12 rows copies rows 10 and
		// 11. The records are shared, not copied.
		part.records.addAll(source.records.subList(start, Math.min(start + count, source.getRowCount())));
		return part;
	}

	/** @return the values of the column in ascending order, each once */
	public static ArrayList<Integer> distinctValues(DataTable2 source, String group, String name) throws Exception
	{
		TreeSet<Integer> values = new TreeSet<Integer>();
		int column = source.getSchema().findColumn(group, name);
		// An unknown column gives an empty list rather than an error.
		if (column < 0) return new ArrayList<Integer>();
		for (Record r : source.records) values.add(r.getValues().getInt(column));
		return new ArrayList<Integer>(values);
	}

	public static DataTable2 select(DataTable2 source, String group, String name, int value) throws Exception
	{
		DataTable2 part = part(source);
		int column = source.getSchema().findColumn(group, name);
		// Matching records are added as they are, so edits through the part change the source.
		for (Record r : source.records) if (r.getValues().getInt(column) == value) part.records.add(r);
		return part;
	}
}
