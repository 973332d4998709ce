/*
 * Checks round trips of table storage: a boolean column through RandomAccessFile, a ColumnStore
 * key index, a fixed-width text file merged into a table by station id, and a whole DataTable3
 * binary file. Each test writes into a fresh temporary directory and reads the result back.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.io.RandomAccessFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TableFilesTest {
  @TempDir Path dir;

  @Test
  void boolColumnWritesAndReadsItsFile() throws Exception {
    BoolColumn c = new BoolColumn("Used", 3);
    c.setBool(1, true);
    // Row 150 is far past the constructor's capacity of 3, so setBool must enlarge the storage
    // rather than fail.
    c.setBool(150, true); // grows on demand
    String file = dir.resolve("used.col").toString();
    try (RandomAccessFile f = new RandomAccessFile(file, "rw")) { c.writeTo(f); }
    BoolColumn back = new BoolColumn();
    try (RandomAccessFile f = new RandomAccessFile(file, "r")) { back.readFrom(f); }
    assertEquals("Used", back.getName());
    assertTrue(back.getBool(1));
    assertFalse(back.getBool(2));
    assertTrue(back.getBool(150));
  }

  @Test
  void boolColumnRejectsAForeignFile() throws Exception {
    String file = dir.resolve("other.col").toString();
    // The first int is 1234, not the header readFrom accepts, so readFrom must throw the asserted
    // message instead of reading on.
    try (RandomAccessFile f = new RandomAccessFile(file, "rw")) { f.writeInt(1234); f.writeInt(1000); }
    try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
      Exception e = assertThrows(Exception.class, () -> new BoolColumn().readFrom(f));
      assertEquals("Not a boolean column file", e.getMessage());
    }
  }

  @Test
  void boolColumnReadWithOneEntryGrowsOnTheNextRow() throws Exception {
    String file = dir.resolve("one.col").toString();
    // A hand-built file: header int, 1000, the name, an entry count of 1, then one 16-bit entry
    // holding 1, which is why row 0 reads true below.
    try (RandomAccessFile f = new RandomAccessFile(file, "rw")) { f.writeInt(92876464); f.writeInt(1000); f.writeUTF("Used"); f.writeInt(1); f.writeShort(1); }
    BoolColumn c = new BoolColumn();
    try (RandomAccessFile f = new RandomAccessFile(file, "r")) { c.readFrom(f); }
    c.setBool(1, true);
    assertTrue(c.getBool(0));
    assertTrue(c.getBool(1));
  }

  @Test
  void columnStoreSavesAndLoadsItsKeyIndex() throws Exception {
    ColumnStore s = new ColumnStore();
    s.add(7, 1, 100, 0);
    s.add(8, 1, 101, 0);
    // The triple (1, 101, 0) is refused even under the new key 9, so each value triple may map to
    // only one key.
    assertThrows(Exception.class, () -> s.add(9, 1, 101, 0)); // a key already present
    String file = dir.resolve("keys.idx").toString();
    s.save(file);
    ColumnStore back = new ColumnStore();
    back.load(file);
    assertEquals(2, back.getSize());
    // After load, computeKey maps each triple back to the key it was added with.
    assertEquals(8, back.computeKey(1, 101, 0));
    assertEquals(7, back.computeKey(1, 100, 0));
  }

  @Test
  void tableLoaderReadsFixedWidthValuesIntoANewColumn() throws Exception {
    DataTable3 t = new DataFactory();
    int st = t.addColumn("Station", ColumnType.Int);
    t.addRow(); t.setInt(0, st, 10001001);
    t.addRow(); t.setInt(1, st, 10001002);
    Path file = dir.resolve("elev.txt");
    Files.writeString(file, "STATION     10001002     12.5      \nSTATION     10009999     77.0      \n");
    // Station 10001002 is row 1 and gets 12.5; row 0 has no line in the file and gets -9999.0 in
    // the Elevation column the loader adds.
    TableLoader.loadFile(file.toString(), t);
    int el = t.getColumnIndex("Elevation");
    assertEquals(-9999.0, t.getDouble(0, el));
    assertEquals(12.5, t.getDouble(1, el));
  }

  @Test
  void tableWritesAndReadsItsBinaryFile() throws Exception {
    DataTable3 t = TablesTest.stations();
    String file = dir.resolve("stations.tbl").toString();
    t.writeFile(file);
    DataTable3 back = new DataFactory();
    back.readFile(file);
    assertEquals("Stations", back.getName());
    assertEquals(t.getColumnNames(), back.getColumnNames());
    assertEquals(2, back.getRowCount());
    // Column indices 1 to 3 are X, Used and Note, in the order stations() adds them.
    assertEquals(2.5, back.getDouble(1, 1));
    assertTrue(back.getBool(0, 2));
    assertEquals("s1", back.getText(1, 3));
  }
}
