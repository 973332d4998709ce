/*
 * Exercises DataTable3 beyond its binary file: XML save and load, CSV and fixed-width text export,
 * nearest-row selection, DataRow reads of velocity and count columns, and copying columns into and
 * out of a DataTable2 trace set. Most tests start from the two-row table built by stations(),
 * which TableFilesTest also uses.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TablesTest {
  @TempDir Path dir;

  /**
   * Row r holds id 101 + r, X 1.5 + r, Used true only for row 0 and Note "s" + r, so row 1 is 102,
   * 2.5, false, s1.
   */
  static DataTable3 stations() throws Exception {
    DataTable3 t = new DataFactory();
    t.setName("Stations");
    int id = t.addColumn("StationsId", ColumnType.Int);
    int x = t.addColumn("X", ColumnType.Double);
    int ok = t.addColumn("Used", ColumnType.Bool);
    int note = t.addColumn("Note", ColumnType.Text);
    for (int r = 0; r < 2; r++) {
      t.addRow();
      t.setInt(r, id, 101 + r);
      t.setDouble(r, x, 1.5 + r);
      t.setBool(r, ok, r == 0);
      t.setText(r, note, "s" + r);
    }
    return t;
  }

  @Test
  void dataTableSavesAndLoadsXml() throws Exception {
    String file = dir.resolve("stations.xml").toString();
    stations().saveXml(file);
    DataTable3 back = new DataFactory();
    back.loadXml(file);
    assertEquals("Stations", back.getName());
    assertEquals(2, back.getRowCount());
    assertEquals(List.of("StationsId", "X", "Used", "Note"), back.getColumnNames());
    assertEquals(ColumnType.Bool, back.getColumnType(2));
    assertEquals(102, back.getInt(1, 0));
    assertEquals(2.5, back.getDouble(1, 1));
    assertTrue(back.getBool(0, 2));
    assertFalse(back.getBool(1, 2));
    assertEquals("s1", back.getText(1, 3));
  }

  @Test
  void dataTableExportsCsvAndFixedWidthText() throws Exception {
    DataTable3 t = stations();
    String csv = dir.resolve("s.csv").toString();
    String txt = dir.resolve("s.txt").toString();
    t.exportCsv(csv);
    t.exportText(txt);
    assertEquals(List.of("StationsId,X,Used,Note", "101,1.5,true,s0", "102,2.5,false,s1"), Files.readAllLines(Path.of(csv)));
    List<String> lines = Files.readAllLines(Path.of(txt));
    assertEquals(3, lines.size());
    // Each field is padded to 13 characters: "StationsId" takes 10 plus 3 spaces, "X" takes 1 plus
    // 12.
    assertEquals("StationsId   X            Used         Note         ", lines.get(0));
    assertEquals("101          1.5          true         s0           ", lines.get(1));
  }

  @Test
  void selectNearestPicksTheClosestRowById() throws Exception {
    DataTable3 t = stations();
    t.addColumn("Y", ColumnType.Double);
    // Along X the point 2.4 is 0.1 from row 1's 2.5 and 0.9 from row 0's 1.5; lastValue is row 1's
    // StationsId, 102.
    assertTrue(t.selectNearest(2.4, 0.0));
    assertEquals(1, t.lastRow);
    assertEquals(102, t.lastValue);
  }

  @Test
  void dataRowReadsCountsOnlyWhereTheTableHasThem() throws Exception {
    DataTable3 primary = stations();
    DataTable3 secondary = new DataFactory();
    int v = secondary.addColumn(ColumnNames.velocityName(0), ColumnType.Double);
    secondary.addRow();
    secondary.setDouble(0, v, 1800.0);
    // The velocity column exists only in secondary, so the row must read it there for index 0.
    DataRow row = new DataRow(Caption.Velocity, new Dataset(primary, secondary), null, 0);
    assertEquals(1800.0, row.getDouble(0));
    assertEquals(0, row.getInt(0)); // no count column: the index itself
    int n = secondary.addColumn("Count", ColumnType.Int);
    secondary.setInt(0, n, 12);
    // A new DataRow is built after the Count column is added, and it now reads 12 from that column
    // instead of the index.
    assertEquals(12, new DataRow(Caption.Velocity, new Dataset(primary, secondary), null, 0).getInt(0));
  }

  @Test
  void dataRowReadsThePrimaryTableWhenThereIsNoSecondary() throws Exception {
    DataTable3 primary = stations();
    int v = primary.addColumn(ColumnNames.velocityName(0), ColumnType.Double);
    primary.setDouble(1, v, 2400.0);
    // With no secondary table, getDoubleOther(1) reads row 1 of the velocity column added to
    // primary.
    assertEquals(2400.0, new DataRow(Caption.Velocity, new Dataset(primary, null), null, 0).getDoubleOther(1));
  }

  @Test
  void dataTableWritesItsColumnsIntoATraceSetAndReadsThemBack() throws Exception {
    DataTable3 t = stations();
    DataTable2 set = new DataTable2();
    t.writeTo(set);
    assertEquals(2, set.getRowCount());
    // In the trace set the column is found by the table name "Stations" together with the column
    // name "X".
    assertEquals(2.5, set.getRecord(1).getValues().getDouble(set.getSchema().findColumn("Stations", "X")));
    DataTable3 back = new DataFactory();
    // The name and two columns are set first so readFrom can match them with the Stations columns
    // in the set; Used and Note are left out.
    back.setName("Stations");
    back.addColumn("StationsId", ColumnType.Int);
    back.addColumn("X", ColumnType.Double);
    back.readFrom(set);
    assertEquals(102, back.getInt(1, 0));
    assertEquals(1.5, back.getDouble(0, 1));
  }
}
