import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

// Writes small SEG-Y files for the tests: big-endian, IEEE floats (format 5), 4 samples of 1 ms a trace.
// Trace i is at CDP (1000 + 10 i, 2000), inline 5, crossline 100 + i, source x 10 i, group x 10 i + 20, of shot 7,
// source station 200 + i at elevation 10, receiver station 300 + i at elevation 11, CDP 50 + i, offset 20;
// its sample j is i + j / 10.
public class SegyFiles {
	/**
	 * Defaults: 4 samples a trace at 1000 microseconds, that is 1 ms, each sample i + j / 10.
	 */
	public static File write(File file, int traces) throws Exception {
		return write(file, traces, 4, 1000, (i, j) -> i + j / 10.0F);
	}

	// sample j of trace i
	public interface Samples {
		float at(int i, int j);
	}

	// the same headers, with samples of these values, so many a trace at this interval (microseconds)
	public static File write(File file, int traces, int samples, int intervalMicros, Samples value) throws Exception {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			// The 3200-byte textual header is written as zeros.
			out.write(new byte[3200]);
			ByteBuffer binary = ByteBuffer.allocate(400);
			// Interval, sample count and format code go into 16-bit fields, so values above 32767
			// wrap when cast to short.
			binary.putShort(16, (short) intervalMicros).putShort(20, (short) samples).putShort(24, (short) 5);
			out.write(binary.array());
			for (int i = 0; i < traces; i++) {
				ByteBuffer h = ByteBuffer.allocate(240);
				// Elevation and coordinate scalars of 1 keep the values below as written.
				h.putShort(70, (short) 1).putShort(68, (short) 1);
				h.putInt(8, 7).putInt(12, 300 + i).putInt(16, 200 + i).putInt(20, 50 + i).putInt(36, 20).putInt(40, 11).putInt(44, 10);
				h.putInt(72, 10 * i).putInt(80, 10 * i + 20);
				h.putInt(180, 1000 + 10 * i).putInt(184, 2000).putInt(188, 5).putInt(192, 100 + i);
				out.write(h.array());
				// The samples follow each 240-byte header as big-endian floats, as
				// DataOutputStream writes them.
				for (int j = 0; j < samples; j++) out.writeFloat(value.at(i, j));
			}
		}
		return file;
	}
}
