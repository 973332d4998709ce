import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The Tasks menu's jobs on a project made by the program's SEG-Y import: six traces, trace i the shot of
// source station 200 + i at x 10 i, y 0, elevation 10, into receiver station 300 + i at offset 20, CDP 50 + i at
// (1000 + 10 i, 2000). Each task reads the columns of the project, or those a job run before it writes.
@Timeout(120)
public class TaskColumnsTest extends SwingDriver {
	MainFrame frame;

	@BeforeEach
	void importProject() throws Exception {
		frame = StartDriver.importSegy(SegyFiles.write(new File(tmp, "line.sgy"), 6));
	}

	void task(String item, Step... steps) {
		drive(steps);
		item(frame, "Tasks", item).doClick();
	}

	// Tasks > Import text grid: the shot at x 10 gets 2.5 for its receiver station 301, the shot at x 30 gets 4 for 303
	void importGrid() throws Exception {
		// "row x y" starts a shot, and each val line is one receiver station counted from 1. The
		// 300 empty lines cover stations 1 to 300, so "val 2.5" lands on 301.
		List<String> lines = new ArrayList<String>(List.of("# shot at x, y; a val line per receiver station", "row 10 0"));
		lines.addAll(Collections.nCopies(300, "val"));
		lines.addAll(List.of("val 2.5", "row 30 0"));
		// 302 empty lines put "val 4" on station 303.
		lines.addAll(Collections.nCopies(302, "val"));
		lines.add("val 4");
		File grid = new File(tmp, "grid.txt");
		Files.write(grid.toPath(), lines);
		task("Import text grid", onChooser(grid));
	}

	static float[] column(DataTable table, String name) throws Exception {
		float[] values = new float[table.getRowCount()];
		for (int r = 0; r < values.length; r++) values[r] = table.getFloat(r, table.getColumnIndex(name));
		return values;
	}

	static DataTable traces() {
		return AppContext.getInstance().getTableSource().getTable();
	}

	List<String> output(String name) throws Exception {
		return Files.readAllLines(new File(AppContext.getInstance().outputDirectory(), name).toPath());
	}

	@Test
	void textGridGoesToTheTracesOfItsShotsAndReceivers() throws Exception {
		importGrid();
		// Traces 1 and 3 (shots at x 10 and 30) get their values; the rest read -9999.
		assertArrayEquals(new float[] { -9999, 2.5f, -9999, 4, -9999, -9999 }, column(traces(), "grid"));
	}

	@Test
	void resetSetsTheGridColumnToZero() throws Exception {
		importGrid();
		task("Reset grid column");
		assertArrayEquals(new float[6], column(traces(), "grid"));
	}

	@Test
	void liveTracesAreCountedPerSourceAndReceiverStation() throws Exception {
		importGrid();
		task("Count live traces per key");
		// Only the two traces given a grid value count as live. So stations 201/301 and 203/303
		// get 1 in both station tables.
		float[] live = { 0, 1, 0, 1, 0, 0 };
		assertArrayEquals(live, column(AppContext.getInstance().getFirstTable(), "live_count"));
		assertArrayEquals(live, column(AppContext.getInstance().getSecondTable(), "live_count"));
	}

	@Test
	void contourModelHangsTheLayersFromTheElevation() throws Exception {
		// the model's columns made by Tables > Add a column (all 0): the top of layer 1 and both layers' velocities
		for (String name : new String[] { "Depth1", "Velocity0", "Velocity1" }) {
			drive(on(PickDialog.class, w -> {
				((PickDialog) w).valueField.setText(name);
				((PickDialog) w).typeCombo.setSelectedIndex(1);
				press(w, "OK");
			}));
			item(frame, "Tables", "Add a column").doClick();
		}
		task("Export contour model");
		// stations at x 0 to 50: two grid nodes of 100 m; 5 + (10 - 0) / 10 samples from the elevation down
		try (RandomAccessFile in = new RandomAccessFile(new File(AppContext.getInstance().outputDirectory(), "contour_model.sgy"), "r")) {
			// Each trace is a 240-byte header plus 6 samples of 4 bytes, after the 3600-byte file
			// header.
			int size = 240 + 4 * 6;
			assertEquals(3600 + 2 * size, in.length());
			// This reads the second trace's header from byte 200 on.
			in.seek(3600 + size + 200);
			int[] header = new int[8];
			for (int i = 0; i < 8; i++) header[i] = in.readInt();
			assertArrayEquals(new int[] { 0, 100, 0, 1, 10, 0, 0, 10 }, header);
			in.seek(3600 + size + 240);
			float[] samples = new float[6];
			for (int i = 0; i < 6; i++) samples[i] = in.readFloat();
			assertArrayEquals(new float[] { 10000, 0, 0, 0, 0, 0 }, samples);
		}
	}

	@Test
	void entriesAreTheStationsEachWithTheTracesOfItsShot() throws Exception {
		task("Export entries and records");
		List<String> lines = output("entries.txt");
		// 12 lines: an E line and one R line for each of the six stations.
		assertEquals(12, lines.size());
		assertEquals(List.of("E 200 0.0 0.0 10.0 -9999 -9999 ", "R 300 1000.0 2000.0 20.0 50.0 ", "E 201 10.0 0.0 10.0 -9999 -9999 ",
			"R 301 1010.0 2000.0 20.0 51.0 "), lines.subList(0, 4));
	}

	@Test
	void reportGivesTheFieldOfEachShotPerReceiverStation() throws Exception {
		task("Export report", on(JDialog.class, w -> {
			List<JTextField> fields = find(w, JTextField.class);
			fields.get(0).setText("offset");
			fields.get(1).setText("300");
			fields.get(2).setText("302");
			press(w, "OK");
		}));
		List<String> lines = output("report.txt");
		assertEquals("Field: offset", lines.get(13));
		assertEquals(List.of("STATION 200 ELEVATION 10", "20", "", "", "STATION 201 ELEVATION 10", "", "20", ""),
			lines.subList(16, 24));
		// 16 lines before the blocks plus 6 stations of 4 lines, so 40 in all.
		assertEquals(16 + 6 * 4, lines.size());
	}
}
