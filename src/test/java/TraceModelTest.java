/*
 * Round-trips a DataTable2 through ModelReader's binary store and load. It also checks that load
 * refuses a file whose leading int is not a version it accepts.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraceModelTest {
  @TempDir Path dir;

  @Test
  void modelReaderStoresAndLoadsATraceSet() throws Exception {
    DataTable2 set = new DataTable2();
    set.addRecord().getSeries().setSamples(new float[] {1f, 2f, 3f}, 3);
    set.addRecord(); // a trace without samples is stored as zeros
    String file = dir.resolve("model.bin").toString();
    // The expected length is 1000 bytes ahead of the samples, plus 4 bytes × 2 traces × 3 samples,
    // which comes to 1024.
    new ModelReader().store(file, set, 0.5f, 2f, 3);
    assertEquals(1000 + 4 * 2 * 3, new File(file).length());

    DataTable2 back = new ModelReader().load(file);
    assertEquals(2, back.getRowCount());
    float[] s = new float[3];
    back.getRecord(0).getSeries().getSamples(s);
    assertArrayEquals(new float[] {1f, 2f, 3f}, s);
    back.getRecord(1).getSeries().getSamples(s);
    assertArrayEquals(new float[] {0f, 0f, 0f}, s);
  }

  @Test
  void modelReaderRejectsAnotherVersion() throws Exception {
    String file = dir.resolve("bad.bin").toString();
    // The file holds just two ints, the first of them 999. load must reject it with exactly the
    // message asserted below.
    try (RandomAccessFile f = new RandomAccessFile(file, "rw")) { f.writeInt(999); f.writeInt(0); }
    Exception e = assertThrows(Exception.class, () -> new ModelReader().load(file));
    assertEquals("Unsupported model file version", e.getMessage());
  }
}
