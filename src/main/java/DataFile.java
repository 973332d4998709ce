import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// A SEG-Y file: 3200-byte text header, 400-byte binary header, then traces of a 240-byte trace header
// and the samples. Reads the binary header on open and the traces on demand.
public class DataFile {
	protected String path = "";
	protected TraceFormat header = new TraceFormat();
	protected int recordCount = 0;
	protected boolean valid = false;

	public void open(String fileName) {
		valid = false;
		recordCount = 0;
		try (RandomAccessFile file = new RandomAccessFile(fileName, "r")) {
			path = fileName;
			if (file.length() < 3600) return;
			byte[] binary = new byte[400];
			file.seek(3200);
			file.readFully(binary);
			ByteBuffer b = ByteBuffer.wrap(binary);
			// The big-endian order is tried first. If that gives an unknown format code,
			// little-endian is used instead. For example, a code of 5 read in the wrong order
			// gives 1280, which is unknown.
			header.byteOrder = ByteOrder.BIG_ENDIAN;
			int format = b.order(header.byteOrder).getShort(24);
			if (getSampleSize(format) == 0) {
				header.byteOrder = ByteOrder.LITTLE_ENDIAN;
				format = b.order(header.byteOrder).getShort(24);
			}
			header.formatCode = format;
			// The mask reads the field as unsigned, so a stored 40000 is not read as -25536.
			header.sampleInterval = b.getShort(16) & 0xffff;
			header.sampleCount = b.getShort(20) & 0xffff;
			header.traceSize = getRecordSize();
			if (getSampleSize(format) == 0 || header.sampleCount < 1) return;
			long data = file.length() - 3600;
			// The data after the headers must be a whole number of equal-length traces, or the
			// file stays invalid with zero records.
			if (data < getRecordSize() || data % getRecordSize() != 0) return;
			recordCount = (int) (data / getRecordSize());
			valid = true;
		} catch (Exception e) { ErrorLog.log(e); }
	}

	/**
	 * Returns bytes per sample. A result of 0 marks a format code that readTrace cannot decode.
	 */
	protected static int getSampleSize(int format) {
		switch (format) {
			case 1: case 2: case 5: return 4;
			case 3: return 2;
			case 8: return 1;
			default: return 0;
		}
	}

	public boolean isValid() {
		return valid;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return new File(path).getName();
	}

	public TraceFormat getFormat() {
		return header;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getRecordSize() {
		// For example, 1000 samples of format 1 take 240 + 1000 * 4 = 4240 bytes.
		return 240 + header.sampleCount * getSampleSize(header.formatCode);
	}

	// The 240-byte header of a trace.
	public ByteBuffer readTraceHeader(int trace) throws Exception {
		return read(trace, 240);
	}

	// The samples of a trace.
	public float[] readTrace(int trace) throws Exception {
		ByteBuffer b = read(trace, getRecordSize());
		float[] samples = new float[header.sampleCount];
		int size = getSampleSize(header.formatCode);
		for (int i = 0; i < samples.length; i++) {
			int at = 240 + i * size;
			switch (header.formatCode) {
				case 1: samples[i] = ibmToFloat(b.getInt(at)); break;
				case 2: samples[i] = b.getInt(at); break;
				case 3: samples[i] = b.getShort(at); break;
				case 5: samples[i] = b.getFloat(at); break;
				default: samples[i] = b.get(at); break;
			}
		}
		return samples;
	}

	// the trace header fields readRows reads into each record
	protected RecordFormat fields = new RecordFormat();

	public void applySchema(FieldSchema schema) {
		fields.fields = schema;
	}

	// adds a record to out for each of the first count traces listed in rows that the file has: its header fields
	// (applySchema) and its samples (at the file's sample interval in ms), as asked
	public void readRows(DataTable2 out, int[] rows, int count, boolean headers, boolean samples) throws Exception {
		if (headers) fields.applyTo(out.getSchema());
		// The loop stops at the first listed row past the last trace; it does not skip it.
		for (int i = 0; i < count && rows[i] < recordCount; i++) {
			Record record = out.addRecord();
			if (headers) fields.decode(readTraceHeader(rows[i]), 0, record.getValues());
			if (!samples) continue;
			float[] s = readTrace(rows[i]);
			record.getSeries().setSamples(s, s.length);
			// The header gives the interval in microseconds, so 2000 becomes 2.0 ms.
			record.getSeries().setSampleInterval(header.sampleInterval / 1000f);
		}
	}

	protected ByteBuffer read(int trace, int length) throws Exception {
		try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
			byte[] bytes = new byte[length];
			// The long cast keeps offsets beyond the int range correct in large files.
			file.seek(3600L + (long) trace * getRecordSize());
			file.readFully(bytes);
			return ByteBuffer.wrap(bytes).order(header.byteOrder);
		}
	}

	// IBM System/360 single precision to IEEE float.
	public static float ibmToFloat(int bits) {
		// A zero fraction gives 0 whatever the sign and exponent are.
		if ((bits & 0x00ffffff) == 0) return 0.0F;
		int sign = bits >>> 31;
		int exponent = (bits >>> 24) & 0x7f;
		// Worked example: 0x41100000 has sign 0, exponent 0x41 = 65 and fraction 0x100000 /
		// 0x1000000 = 0.0625, so the value is 0.0625 * 16^(65-64) = 1.0.
		double fraction = (bits & 0x00ffffff) / (double) 0x01000000;
		double value = fraction * Math.pow(16, exponent - 64);
		return (float) (sign == 1 ? -value : value);
	}
}
