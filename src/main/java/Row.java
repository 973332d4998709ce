/** The field values of one record, by field index. */
public class Row
{
	/**
	 * Every field value is held in this one Double column; the int, float and bool getters and
	 * setters read and write the same cells by index.
	 */
	protected Column2 values = new Column2("values", ColumnType.Double);

	/**
	 * Returns the backing column itself, so writes through it change this row.
	 */
	public Column getColumn() { return values; }

	public double getDouble(int index) throws Exception { return values.getDouble(index); }
	public float getFloat(int index) throws Exception { return values.getFloat(index); }
	public int getInt(int index) throws Exception { return values.getInt(index); }
	public boolean getBool(int index) throws Exception { return values.getBool(index); }

	public void setDouble(int index, double value) { values.setDouble(index, value); }
	public void setFloat(int index, float value) { values.setFloat(index, value); }
	public void setInt(int index, int value) { values.setInt(index, value); }

	public void set(int index, double value) { values.setDouble(index, value); }
	public void set(int index, boolean value) { values.setBool(index, value); }

	/** true when the field was never set or holds the no-value mark -9999 */
	public boolean isMissing(int index) throws Exception { return index >= values.count || values.getDouble(index) == -9999; }
}
