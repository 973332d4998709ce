/*
 * Keeps every cell as a double in a growing array, with a parallel string array only for Text
 * columns; the other methods check whether that string array exists to choose between the text
 * path and the number path. Setters round each value to the column type's precision and raise
 * count to one past the highest row written. writeTo and readFrom share one layout: a version
 * marker, the name, the type's enum name, the row count, then one cell per row.
 */
import java.io.RandomAccessFile;
import java.util.Arrays;

/** Column of numbers (Short, Int, Float, FloatIBM, Double) or text, growing on demand. */
public class Column2 extends Column
{
	protected ColumnType type;
	/**
	 * Starts at 100 slots and grows through ensureCapacity; Text columns keep this array too, and
	 * setDouble fills it as well.
	 */
	protected double[] values = new double[100];
	protected String[] texts;

	public Column2(String name) { this(name, ColumnType.Int); }

	public Column2(String name, ColumnType type)
	{
		this.name = name;
		this.type = type;
		// New text slots are filled with "" so that getDouble reads an unset text cell as 0.0 and
		// never meets null.
		if (type == ColumnType.Text) { texts = new String[100]; Arrays.fill(texts, ""); }
	}

	@Override public String getTypeName() { return type.Description; }
	@Override public ColumnType getType() { return type; }

	@Override public Column copy()
	{
		Column2 c = new Column2(name, type);
		c.values = values.clone();
		if (texts != null) { c.texts = texts.clone(); }
		c.count = count;
		return c;
	}

	@Override public void notifyResize(int size) { ensureCapacity(size); }

	protected void ensureCapacity(int index)
	{
		if (index < values.length) { return; }
		// Leaves spare room past the index: with length 100 and index 150 the new size is 150 + 50
		// + 1 = 201.
		int n = index + values.length / 2 + 1;
		values = Arrays.copyOf(values, n);
		// Slots added by growth are also filled with "", the same as at construction.
		if (texts != null) { int old = texts.length; texts = Arrays.copyOf(texts, n); Arrays.fill(texts, old, n, ""); }
	}

	@Override public void removeAt(int index)
	{
		if (index < 0 || index >= values.length) { return; }
		// Moves every later slot down by one, so row index+1 becomes row index.
		System.arraycopy(values, index + 1, values, index, values.length - index - 1);
		if (texts != null) { System.arraycopy(texts, index + 1, texts, index, texts.length - index - 1); texts[texts.length - 1] = ""; }
		if (count > index) { count--; }
	}

	@Override public void writeTo(RandomAccessFile file) throws Exception
	{
		// readFrom rejects any stream whose first int is not 1000.
		file.writeInt(1000);
		file.writeUTF(name);
		file.writeUTF(type.name());
		file.writeInt(count);
		for (int i = 0; i < count; i++)
		{
			if (texts != null) { file.writeUTF(texts[i]); } else { file.writeDouble(values[i]); }
		}
	}

	@Override public void readFrom(RandomAccessFile file) throws Exception
	{
		if (file.readInt() != 1000) { throw new Exception("Unknown column version"); }
		name = file.readUTF();
		type = ColumnType.valueOf(file.readUTF());
		int n = file.readInt();
		// Keeps at least 100 slots even when the file holds fewer rows, so early sets do not
		// regrow the array at once.
		values = new double[Math.max(100, n)];
		texts = null;
		if (type == ColumnType.Text) { texts = new String[values.length]; Arrays.fill(texts, ""); }
		for (int i = 0; i < n; i++)
		{
			if (texts != null) { texts[i] = file.readUTF(); } else { values[i] = file.readDouble(); }
		}
		count = n;
	}

	@Override public void setDouble(int index, double value)
	{
		ensureCapacity(index);
		switch (type)
		{
			// Short and Int drop the fraction (2.7 becomes 2.0); Float and FloatIBM round to float
			// precision; Text also stores the decimal text of the value.
			case Short: case Int: value = (int) value; break;
			case Float: case FloatIBM: value = (float) value; break;
			case Text: texts[index] = Double.toString(value); break;
			default: break;
		}
		values[index] = value;
		markChanged(index);
	}

	@Override public double getDouble(int index) throws Exception
	{
		ensureCapacity(index);
		// An empty text reads as 0.0; any other text is trimmed and parsed, and a non-number
		// throws NumberFormatException.
		if (texts != null) { return texts[index].isEmpty() ? 0.0 : Double.parseDouble(texts[index].trim()); }
		return values[index];
	}

	@Override public void setBool(int index, boolean value) { setDouble(index, value ? 1 : 0); }
	@Override public boolean getBool(int index) throws Exception { return getDouble(index) != 0.0; }
	@Override public void setLong(int index, long value) { setDouble(index, value); }
	@Override public long getLong(int index) throws Exception { return (long) getDouble(index); }
	@Override public void setInt(int index, int value) { setDouble(index, value); }
	@Override public int getInt(int index) throws Exception { return (int) getDouble(index); }
	@Override public void setFloat(int index, float value) { setDouble(index, value); }
	@Override public float getFloat(int index) throws Exception { return (float) getDouble(index); }

	@Override public void setString(int index, String value) throws Exception
	{
		ensureCapacity(index);
		if (texts != null) { texts[index] = value; markChanged(index); return; }
		// Number columns parse the trimmed text, and a blank text stores 0.0.
		setDouble(index, value.trim().isEmpty() ? 0.0 : Double.parseDouble(value.trim()));
	}

	@Override public String getString(int index) throws Exception
	{
		ensureCapacity(index);
		switch (type)
		{
			case Text: return texts[index];
			case Short: case Int: return Integer.toString((int) values[index]);
			case Float: case FloatIBM: return Float.toString((float) values[index]);
			default: return Double.toString(values[index]);
		}
	}

	@Override public String getStringAt(int index, int decimals) throws Exception
	{
		if (type == ColumnType.Double || type == ColumnType.Float || type == ColumnType.FloatIBM)
		{
			// Locale.ROOT keeps '.' as the decimal point; with decimals 2, the value 3.14159 gives
			// "3.14".
			return String.format(java.util.Locale.ROOT, "%." + decimals + "f", getDouble(index));
		}
		return getString(index);
	}
}
