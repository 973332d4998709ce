/** One field of a record schema: group, name, type and its index in the records' values. */
public class Field
{
	public String group;
	public String name;
	public ColumnType type;
	/**
	 * Stored as given; the constructor checks no range or sign.
	 */
	public int index;

	public Field(String group, String name, ColumnType type, int index)
	{
		this.group = group;
		this.name = name;
		this.type = type;
		this.index = index;
	}
}
