import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Writes trace data sets to a SEG-Y file (IEEE floats): the file header, then per trace its header fields and samples. */
public class SeriesWriter
{
	public String path = "";
	/** sample interval in ms */
	public float sampleInterval = 1.0f;
	public int sampleCount = 0;
	public FieldSchema schema = new FieldSchema();

	/** Starts the file: 3200-byte text header (EBCDIC blanks) and 400-byte binary header. */
	public void open() throws Exception
	{
		ByteBuffer b = BufferPool.allocate(0, 3600);
		for (int i = 0; i < 3200; i++) { b.put(i, (byte) 0x40); }
		// Sample interval in microseconds, so 4.0 ms is stored as 4000. It fits the short only up
		// to 32.767 ms.
		b.putShort(3216, (short) Math.round(sampleInterval * 1000));
		b.putShort(3220, (short) sampleCount);
		// SEG-Y format code 5 marks the samples as IEEE floats.
		b.putShort(3224, (short) 5);
		try (RandomAccessFile out = new RandomAccessFile(path, "rw"))
		{
			// Truncates any existing file at this path.
			out.setLength(0);
			out.write(b.array());
		}
	}

	/** Appends the table's traces; with reopen set the file is started afresh first. */
	public void write(DataTable2 table, boolean reopen) throws Exception
	{
		if (reopen) { open(); }
		// Each trace is a 240-byte header plus 4 bytes per sample, so 1000 samples take 4240
		// bytes.
		int size = 240 + 4 * sampleCount;
		ByteBuffer b = BufferPool.allocate(0, size * table.getRowCount());
		float[] samples = new float[sampleCount];
		for (int t = 0; t < table.getRowCount(); t++)
		{
			int at = t * size;
			Record rec = table.getRecord(t);
			for (PageRecord f : schema.getFields())
			{
				int col = table.getSchema().findColumn(f.name, f.label);
				// Schema fields the table lacks are left unwritten.
				if (col < 0) { continue; }
				double v = rec.getValues().getDouble(col);
				if (f.fileType == ColumnType.Short) { b.putShort(at + f.bytePosition, (short) v); }
				else if (f.fileType == ColumnType.Int) { b.putInt(at + f.bytePosition, (int) v); }
				else { b.putFloat(at + f.bytePosition, (float) v); }
			}
			// Written after the schema fields, so sample count and interval override any schema
			// field at these bytes.
			b.putShort(at + 114, (short) sampleCount);
			b.putShort(at + 116, (short) Math.round(sampleInterval * 1000));
			// Cleared per trace so a shorter series cannot carry over samples from the previous
			// trace.
			java.util.Arrays.fill(samples, 0f);
			rec.getSeries().getSamples(samples);
			for (int i = 0; i < sampleCount; i++) { b.putFloat(at + 240 + 4 * i, samples[i]); }
		}
		try (RandomAccessFile out = new RandomAccessFile(path, "rw"))
		{
			// Appends, so the file must already hold its 3600-byte header from open().
			out.seek(out.length());
			out.write(b.array());
		}
	}
}
