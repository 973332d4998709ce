/*
 * Stores a float array as an int count followed by that many 4-byte floats, starting at the file's
 * current position.
 */
import java.io.RandomAccessFile;

/** Reads and writes a length-prefixed float array in a binary file. */
public class ArrayIO
{
	public static float[] readFloats(RandomAccessFile file) throws Exception
	{
		int n = file.readInt();
		// Rejects a negative count, or a count needing more bytes than remain after the pointer;
		// for example, n = 10 needs 40.
		if (n < 0 || 4L * n > file.length() - file.getFilePointer()) { throw new Exception("Bad float array length " + n); }
		float[] values = new float[n];
		for (int i = 0; i < n; i++) { values[i] = file.readFloat(); }
		return values;
	}

	public static void writeFloats(RandomAccessFile file, float[] values, int count) throws Exception
	{
		file.writeInt(count);
		for (int i = 0; i < count; i++) { file.writeFloat(values[i]); }
	}
}
