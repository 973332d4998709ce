/*
 * Writes a trace buffer file in three calls: begin truncates it and writes a header with the built
 * flag at 0, append adds one record per table row, and finish sets the flag to 1 and closes the
 * file. The constructor only reads the magic, flag and threshold of an existing file, so isBuilt
 * is true only for a file whose finish ran.
 */
import java.io.RandomAccessFile;

/**
 * The buffer file of a line's processed traces: a header (magic, state, threshold, record layout) and, per trace,
 * its scale and its samples as int16 scaled to 30000 at the peak.
 */
public class TraceWriter
{
	protected static final int MAGIC = 5777223;
	protected String path;
	protected RandomAccessFile file;
	protected boolean built = false;
	protected double threshold = 0;
	protected int sampleCount = 0;

	public TraceWriter(String path)
	{
		this.path = path;
		try
		{
			if (!FileUtil.isFile(path)) return;
			RandomAccessFile raf = new RandomAccessFile(path, "r");
			// The 16 bytes cover magic, flag and threshold; a shorter or foreign file leaves built
			// false and threshold 0.
			if (raf.length() >= 16 && raf.readInt() == MAGIC)
			{
				built = raf.readInt() == 1;
				threshold = raf.readDouble();
			}
			raf.close();
		}
		catch (Exception e) { ErrorLog.log(e); }
	}

	public boolean isBuilt() { return built; }

	public double getThreshold() { return threshold; }

	public void begin(double threshold, int headerSize, int recordSize, float sampleInterval, int sampleCount) throws Exception
	{
		this.threshold = threshold;
		this.sampleCount = sampleCount;
		built = false;
		file = new RandomAccessFile(path, "rw");
		file.setLength(0);
		file.writeInt(MAGIC);
		// The flag stays 0 until finish rewrites it, so an interrupted build reads as unbuilt.
		file.writeInt(0);
		file.writeDouble(threshold);
		file.writeInt(headerSize);
		file.writeInt(recordSize);
		file.writeFloat(sampleInterval);
		file.writeInt(sampleCount);
	}

	public void append(DataTable2 table) throws Exception
	{
		float[] samples = new float[sampleCount];
		for (int i = 0; i < table.getRowCount(); i++)
		{
			DataSeries series = table.getRecord(i).getSeries();
			java.util.Arrays.fill(samples, 0f);
			// A series whose sample count differs from the header's is written as zeros, so every
			// record keeps the same size.
			if (series.getSampleCount() == sampleCount) series.getSamples(samples);
			// The floor keeps a zero peak from dividing by zero; a peak of 2.0 gives scale 15000,
			// so a sample of 2.0 is stored as 30000.
			float scale = 30000f / Math.max(series.getMaxAmplitude(), 1.0e-20f);
			file.writeFloat(scale);
			for (float s : samples) file.writeShort((short) (scale * s));
		}
	}

	public void finish() throws Exception
	{
		// Offset 4 is the flag, directly after the magic int.
		file.seek(4);
		file.writeInt(1);
		file.close();
		built = true;
	}
}
