import java.io.RandomAccessFile;

/** One column of a table store: typed values by row index, binary read/write. */
public abstract class Column
{
	protected String name = "";
	/** number of rows written so far (highest index set + 1) */
	protected int count = 0;
	protected boolean changed = false;

	public String getName() { return name; }

	public abstract String getTypeName();
	public abstract ColumnType getType();
	public abstract Column copy();
	public abstract void notifyResize(int size);
	public abstract void writeTo(RandomAccessFile file) throws Exception;
	public abstract void readFrom(RandomAccessFile file) throws Exception;
	public abstract void removeAt(int index);

	public abstract void setBool(int index, boolean value) throws Exception;
	public abstract boolean getBool(int index) throws Exception;
	public abstract void setLong(int index, long value) throws Exception;
	public abstract long getLong(int index) throws Exception;
	public abstract void setInt(int index, int value) throws Exception;
	public abstract int getInt(int index) throws Exception;
	public abstract void setFloat(int index, float value) throws Exception;
	public abstract float getFloat(int index) throws Exception;
	public abstract void setDouble(int index, double value) throws Exception;
	public abstract double getDouble(int index) throws Exception;
	public abstract void setString(int index, String value) throws Exception;
	public abstract String getString(int index) throws Exception;
	/** @return the text of a cell with the given number of decimals for floating types */
	public abstract String getStringAt(int index, int decimals) throws Exception;

	/** Clears the change mark. */
	public void init() { changed = false; }

	/**
	 * Every setter should call this after storing a value, so the change mark and row count stay
	 * current.
	 */
	protected void markChanged(int index)
	{
		changed = true;
		// Count only grows here. Writing index 9 while count is 3 makes it 10, leaving rows 3 to 8
		// at their defaults.
		if (index >= count) { count = index + 1; }
	}
}
