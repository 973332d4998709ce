import java.util.ArrayList;

/** The field schema of a trace data set: fields by (group, name), each with its index in a record's values. */
public class RowSet
{
	protected ArrayList<Field> fields = new ArrayList<Field>();

	/** @return index of the field, added when absent */
	public int addColumn(String group, String name, ColumnType type)
	{
		// Adding an existing (group, name) returns its index and keeps the old type.
		int i = findColumn(group, name);
		if (i >= 0) { return i; }
		// A field's index is its list position, which getField and getFieldType rely on; nothing
		// removes fields.
		fields.add(new Field(group, name, type, fields.size()));
		return fields.size() - 1;
	}

	public boolean hasColumn(String group, String name) { return findColumn(group, name) >= 0; }

	/** @return index of the field, or -9999 when absent (as ColumnMapper reads a field's index) */
	public int getInt(String group, String name) { return hasColumn(group, name) ? findColumn(group, name) : -9999; }

	/** @return index of the field, or -1 */
	public int findColumn(String group, String name)
	{
		for (Field f : fields) { if (f.group.equals(group) && f.name.equals(name)) { return f.index; } }
		return -1;
	}

	/** @return index of the first field of that name, of any group, or -1 */
	public int findName(String name)
	{
		// Fields are searched in the order added, so the earliest group wins.
		for (Field f : fields) { if (f.name.equals(name)) { return f.index; } }
		return -1;
	}

	public ColumnType getFieldType(String group, String name) throws Exception
	{
		int i = findColumn(group, name);
		// Unlike findColumn, a missing field throws here.
		if (i < 0) { throw new Exception("No field " + group + "." + name); }
		return fields.get(i).type;
	}

	public Field getField(int index) { return fields.get(index); }

	public int size() { return fields.size(); }
}
