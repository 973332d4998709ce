import java.nio.ByteOrder;

// The layout of a SEG-Y file's traces, read from its binary header (DataFile.getFormat).
public class TraceFormat {
	/**
	 * Defaults to big-endian, the byte order the SEG-Y standard specifies.
	 */
	public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
	public int sampleInterval;
	public int sampleCount;
	public int formatCode;
	public int traceSize;
}
