/*
 * Checks that DataFile opens a small SEG-Y file written by SegyFiles, reports its trace count and
 * size, and reads headers and samples, and that a file cut short by one byte is marked invalid.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// DataFile, the SEG-Y reader the imports rest on: what it accepts and what it reads.
public class DataFileTest {
	@TempDir
	File tmp;

	@Test
	void readsTheTracesOfAValidFile() throws Exception {
		DataFile file = new DataFile();
		file.open(SegyFiles.write(new File(tmp, "a.sgy"), 3).getPath());
		assertTrue(file.isValid());
		assertEquals(3, file.getRecordCount());
		// Each record is a 240-byte trace header plus four 4-byte float samples.
		assertEquals(240 + 16, file.getRecordSize());
		assertEquals(101, file.readTraceHeader(1).getInt(192));
		assertArrayEquals(new float[] { 2.0F, 2.1F, 2.2F, 2.3F }, file.readTrace(2));
	}

	@Test
	void refusesAFileWithAPartTrace() throws Exception {
		File f = SegyFiles.write(new File(tmp, "b.sgy"), 2);
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			// Removing one byte leaves the last trace partial, so the length is no longer headers
			// plus whole traces.
			r.setLength(r.length() - 1);
		}
		DataFile file = new DataFile();
		file.open(f.getPath());
		assertFalse(file.isValid());
	}
}
