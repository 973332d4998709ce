import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// The export tasks of MainFrame's Tasks menu (issue 11), run through ProjectView as the menu runs them.
@Timeout(60)
public class ExportTasksTest extends SwingDriver {
	@TempDir
	File dir;

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	@Test
	void contourExportWritesOneLayeredTracePerGridNode() throws Exception {
		AppContext2.getInstance().setCurrentPath(dir.getPath());
		AppContext.getInstance().setCurrentName("contour");
		new File(dir, "contour").mkdirs();
		String[] columns = { "X", "Y", "base", "Surface0", "Surface1", "Attribute0", "Attribute1" };
		// a 2 x 2 grid of nodes 100 apart: base 100, lower surface 80, middle surface 60, values 1500 and 3000
		BackgroundTasksTest.fill(AppContext.getInstance().getFirstTable(), "surfaces", columns,
			new double[] { 0, 0, 100, 80, 60, 1500, 3000 }, new double[] { 100, 0, 100, 80, 60, 1500, 3000 },
			new double[] { 0, 100, 100, 80, 60, 1500, 3000 }, new double[] { 100, 100, 100, 80, 60, 1500, 3000 });
		BackgroundTasksTest.menu("Export contour model");
		File out = new File(dir, "contour" + File.separator + "contour_model.sgy");
		// steps = 5 + (100 - 60) / 10 = 9 samples from level 100 down by 10
		try (RandomAccessFile in = new RandomAccessFile(out, "r")) {
			assertEquals(3600 + 4 * (240 + 4 * 9), in.length());
			int size = 240 + 4 * 9;
			in.seek(3600 + size + 200);
			assertArrayEquals(new int[] { 0, 100, 0, 1, 80, 60, 1500, 100 }, new int[] { in.readInt(), in.readInt(), in.readInt(),
				in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt() });
			in.seek(3600 + size + 240);
			float[] samples = new float[9];
			for (int i = 0; i < 9; i++) samples[i] = in.readFloat();
			assertArrayEquals(new float[] { 10000, 10000, 10000, 1500, 1500, 3000, 3000, 3000, 3000 }, samples);
		}
	}

	@Test
	void tableExportWritesEachLiveEntryWithItsRecords() throws Exception {
		AppContext2.getInstance().setCurrentPath(dir.getPath());
		AppContext.getInstance().setCurrentName("entries");
		new File(dir, "entries").mkdirs();
		DataTable entries = AppContext.getInstance().getFirstTable();
		entries.clearColumns();
		for (String c : new String[] { "id", "x", "y", "elevation" }) entries.addColumn(c, c.equals("id") ? ColumnType.Int : ColumnType.Double);
		int deleted = entries.addColumn("deleted", ColumnType.Bool);
		for (int e = 0; e < 3; e++) {
			entries.addRow();
			entries.setInt(e, 0, e + 1);
			for (int c = 1; c < 4; c++) entries.setDouble(e, c, 10 * c + e);
			entries.setBool(e, deleted, e == 1);
		}
		BackgroundTasksTest.fill(AppContext.getInstance().getTableSource().getTable(), "records",
			new String[] { "id", "pick.value", "pick.x", "pick.y", "pick.elevation", "model.time" },
			new double[] { 1, 7, 11, 21, 4, 2 }, new double[] { 2, 8, 12, 22, 5, 3 }, new double[] { 1, 9, 13, 23, 6, 4 });
		BackgroundTasksTest.menu("Export entries and records");
		assertEquals(java.util.List.of("E 1 10.0 20.0 30.0 -9999 -9999 ", "R 7 11.0 21.0 4.0 2.0 ", "R 9 13.0 23.0 6.0 4.0 ",
			"E 3 12.0 22.0 32.0 -9999 -9999 "), java.nio.file.Files.readAllLines(new File(dir, "entries" + File.separator + "entries.txt").toPath()));
	}

	@Test
	void textGridImporterFillsAColumnOfTheTraceTableFromAGridFile() throws Exception {
		// entry 10 is series 1 of grid row 5; its records map grid columns 1 and 2 to trace rows 2 and 0
		BackgroundTasksTest.fill(AppContext.getInstance().getFirstTable(), "series", new String[] { "row", "series", "id" },
			new double[] { 4, 1, 11 }, new double[] { 5, 1, 10 });
		DataTable traces = BackgroundTasksTest.fill(AppContext.getInstance().getTableSource().getTable(), "traces",
			new String[] { "id", "column", "sample" }, new double[] { 10, 1, 2 }, new double[] { 10, 2, 0 }, new double[] { 11, 1, 1 });
		File grid = new File(dir, "grid.txt");
		java.nio.file.Files.write(grid.toPath(), java.util.List.of("# a comment line", "row 1 5", "val 2.5", "val 3.5"));
		drive(onChooser(grid));
		BackgroundTasksTest.menu("Import text grid");
		int c = traces.getColumnIndex("grid");
		assertArrayEquals(new float[] { 3.5f, -9999f, 2.5f }, new float[] { traces.getFloat(0, c), traces.getFloat(1, c), traces.getFloat(2, c) });
	}

	@Test
	void reportExporterWritesTheFieldOfEachEntryOverTheCodeRange() throws Exception {
		System.setProperty("h2.baseDir", dir.getPath());
		AppContext2.getInstance().databaseType = "h2";
		AppContext2.getInstance().setCurrentPath(dir.getPath());
		AppContext.getInstance().setCurrentName("report");
		new File(dir, "report").mkdirs();
		DataTable3 entries = new DataFactory();
		BackgroundTasksTest.fill(entries, "entries", new String[] { "line", "station", "shot", "id" }, new double[] { 3, 101, 7, 10 });
		AppContext.getInstance().getDataStore().saveTable(entries);
		// entry 10's records: codes 1 and 3 (code 2 deleted), trace 11's belongs to another entry
		BackgroundTasksTest.fill(AppContext.getInstance().getTableSource().getTable(), "traces",
			new String[] { "id", "code", "deleted", "amplitude" }, new double[] { 10, 1, 0, 40 }, new double[] { 10, 2, 1, 50 },
			new double[] { 11, 1, 0, 60 }, new double[] { 10, 3, 0, 70 });
		SettingsStore2.putInt("reportLastCode", 0); // the range typed in the menu's dialog replaces a stored one
		drive(on(javax.swing.JDialog.class, w -> {
			java.util.List<javax.swing.JTextField> fields = find(w, javax.swing.JTextField.class);
			fields.get(0).setText("amplitude");
			fields.get(1).setText("1");
			fields.get(2).setText("4");
			press(w, "OK");
		}));
		BackgroundTasksTest.menu("Export report");
		java.util.List<String> lines = java.nio.file.Files.readAllLines(new File(dir, "report" + File.separator + "report.txt").toPath());
		assertEquals("Field: amplitude", lines.get(13));
		assertEquals(java.util.List.of("LINE 3 STATION 101", "40", "", "70", ""), lines.subList(16, lines.size()));
	}
}
