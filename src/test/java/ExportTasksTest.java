import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The export tasks of MainFrame's Tasks menu (issue 11), run through ProjectView as the menu runs them.
@Timeout(60)
public class ExportTasksTest extends SwingDriver {
	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	@Test
	void contourExportWritesOneLayeredTracePerGridNode() throws Exception {
		// a 2 x 2 grid of nodes 100 apart: base 100, lower surface 80, middle surface 60, values 1500 and 3000
		table("Station", "X,Y,base,Surface0,Surface1,Attribute0,Attribute1",
			new double[] { 0, 0, 100, 80, 60, 1500, 3000 }, new double[] { 100, 0, 100, 80, 60, 1500, 3000 },
			new double[] { 0, 100, 100, 80, 60, 1500, 3000 }, new double[] { 100, 100, 100, 80, 60, 1500, 3000 });
		menu("Tasks", "Export contour model");
		File out = new File(projectFolder(), "contour_model.sgy");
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
		table("Station", "id_i,x,y,elevation,deleted_i", new double[] { 1, 10, 20, 30, 0 }, new double[] { 2, 11, 21, 31, 1 },
			new double[] { 3, 12, 22, 32, 0 });
		traces("id_i,pick.value_i,pick.x_i,pick.y_i,pick.elevation_i,model.time_i", "1,7,11,21,4,2", "2,8,12,22,5,3", "1,9,13,23,6,4");
		menu("Tasks", "Export entries and records");
		assertEquals(java.util.List.of("E 1 10.0 20.0 30.0 -9999 -9999 ", "R 7 11.0 21.0 4.0 2.0 ", "R 9 13.0 23.0 6.0 4.0 ",
			"E 3 12.0 22.0 32.0 -9999 -9999 "), java.nio.file.Files.readAllLines(new File(projectFolder(), "entries.txt").toPath()));
	}

	@Test
	void textGridImporterFillsAColumnOfTheTraceTableFromAGridFile() throws Exception {
		// entry 10 is series 1 of grid row 5; its records map grid columns 1 and 2 to trace rows 2 and 0
		table("Station", "row_i,series_i,id_i", new double[] { 4, 1, 11 }, new double[] { 5, 1, 10 });
		traces("id_i,column_i,sample_i", "10,1,2", "10,2,0", "11,1,1");
		File grid = new File(tmp, "grid.txt");
		java.nio.file.Files.write(grid.toPath(), java.util.List.of("# a comment line", "row 1 5", "val 2.5", "val 3.5"));
		menu("Tasks", "Import text grid", onChooser(grid));
		DataTable traces = AppContext.getInstance().getTableSource().getTable();
		int c = traces.getColumnIndex("grid");
		assertArrayEquals(new float[] { 3.5f, -9999f, 2.5f }, new float[] { traces.getFloat(0, c), traces.getFloat(1, c), traces.getFloat(2, c) });
	}

	@Test
	void reportExporterWritesTheFieldOfEachEntryOverTheCodeRange() throws Exception {
		table("entries", "line_i,station_i,shot_i,id_i", new double[] { 3, 101, 7, 10 });
		// entry 10's records: codes 1 and 3 (code 2 deleted), trace 11's belongs to another entry
		traces("id_i,code_i,deleted_i,amplitude", "10,1,0,40", "10,2,1,50", "11,1,0,60", "10,3,0,70");
		SettingsStore2.putInt("reportLastCode", 0); // the range typed in the menu's dialog replaces a stored one
		menu("Tasks", "Export report", on(javax.swing.JDialog.class, w -> {
			java.util.List<javax.swing.JTextField> fields = find(w, javax.swing.JTextField.class);
			fields.get(0).setText("amplitude");
			fields.get(1).setText("1");
			fields.get(2).setText("4");
			press(w, "OK");
		}));
		java.util.List<String> lines = java.nio.file.Files.readAllLines(new File(projectFolder(), "report.txt").toPath());
		assertEquals("Field: amplitude", lines.get(13));
		assertEquals(java.util.List.of("LINE 3 STATION 101", "40", "", "70", ""), lines.subList(16, lines.size()));
	}
}
