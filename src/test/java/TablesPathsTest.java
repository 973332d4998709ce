import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Tables menu jobs on projects made by the program's imports from App.main: values from nearest points,
// the file paths of the SEG-Y copies, trace header entries of a trace and a station field.
@Timeout(60)
public class TablesPathsTest extends StartDriver {

	// a column Near added to the GLI stations, filled with the elevation of each source's nearest receiver
	@Test
	void valuesFromNearestPointsGoIntoTheStationTable() throws Exception {
		// Each source's nearest receiver: S 1 at (0, 0) has R 12 at (5, 5), elevation 20. S 2 has
		// R 14 (21), S 3 has R 13 (23) and S 4 has R 11 at (290, 5) (24). This gives the expected
		// 20, 21, 23, 24.
		MainFrame frame = importGli(new File(tmp, PROJECT + ".gli"), "S 1 0 0 100", "S 2 100 0 100", "S 3 200 0 100", "S 4 300 0 100",
			"R 11 290 5 24", "R 12 5 5 20", "R 13 190 0 23", "R 14 110 0 21");
		// The dialog's steps are queued before the menu click that shows the dialog.
		drive(on(PickDialog.class, w -> {
			((PickDialog) w).valueField.setText("Near");
			press(w, "OK");
		}));
		item(frame, "Tables", "Add a column").doClick();
		drive(on(CurveFitDialog.class, w -> {
			CurveFitDialog d = (CurveFitDialog) w;
			d.outputSelector.setSelectedItem("Near");
			d.tableSelector.setSelectedItem("Receiver");
			d.xSelector.setSelectedItem("X");
			d.ySelector.setSelectedItem("Y");
			d.zSelector.setSelectedItem("Elevation");
			press(d, "OK");
		}));
		item(frame, "Tables", "Values from nearest points").doClick();
		// ORDER BY 1 sorts by the first column, so the rows come in source order 1 to 4, matching
		// the expected array.
		DataTable3 back = AppContext.getInstance().getDataStore().query("Station", "SELECT * FROM \"Station\" ORDER BY 1", 0);
		double[] near = new double[back.getRowCount()];
		for (int r = 0; r < near.length; r++) near[r] = back.getDouble(r, back.getColumnIndex("Near"));
		assertArrayEquals(new double[] { 20, 21, 23, 24 }, near);
	}

	// the first copy's Path is that folder: the chooser's choice is in the dialog (a Save before it would keep the old)
	static boolean setTo(TableEditDialog d, File folder) {
		try {
			// The Path text ends with the separator, so a folder compares as its absolute path
			// plus File.separator.
			return d.data.getText(0, d.data.getColumnIndex("Path")).equals(folder.getAbsolutePath() + File.separator);
		} catch (Exception e) {
			return false;
		}
	}

	// File paths lists the imported copies (found in the project); one moved to another folder is set there and
	// saved, and the project opened again reads its traces from there
	@Test
	void filePathsListTheCopiesAndAChangedPathIsRead() throws Exception {
		MainFrame frame = importSegy(SegyFiles.write(new File(tmp, "a.sgy"), 1, 4, 1000, (i, j) -> 5 + j), SegyFiles.write(new File(tmp, "b.sgy"), 2));
		String project = frame.getTitle();
		File moved = new File(tmp, "moved");
		moved.mkdir();
		List<String> listed = new ArrayList<String>();
		drive(on(TableEditDialog.class, w -> {
			TableEditDialog d = (TableEditDialog) w;
			try {
				// The listing is read before a.sgy is moved, so both copies still show as Found.
				for (int r = 0; r < d.data.getRowCount(); r++) listed.add(d.data.getText(r, 0) + " " + d.data.getText(r, d.data.getColumnIndex("Status")));
				// The copy leaves the project folder while the dialog is open, so only the path
				// set below can find it.
				Files.move(new File(folder, project + "/a.sgy").toPath(), new File(moved, "a.sgy").toPath());
			} catch (Exception e) {
				fail(e);
			}
			d.table.setRowSelectionInterval(0, 0);
			press(w, "Set for selected rows");
		}), onListingChooser(moved), new Step(w -> w instanceof TableEditDialog && setTo((TableEditDialog) w, moved), click("Save")));
		item(frame, "Tables", "File paths").doClick();
		assertEquals(List.of("a.sgy Found", "b.sgy Found"), listed);
		closeAll();
		// The project is opened again so the path is read from what Save stored.
		frame = (MainFrame) Launcher.openProject(project, null);
		assertEquals(new File(moved, "a.sgy").getAbsolutePath(), AppContext.getInstance().getRecords().get(0).path);
		// the traces at station 200: a's (samples 5 to 8, read from its new place) and b's first
		selectTraces(frame, 0, 0);
		List<String> read = new ArrayList<String>();
		DataTable2 traces = AppContext.getInstance().traces;
		for (int r = 0; r < traces.getRowCount(); r++) {
			// a.sgy's samples are 5 + j for j 0 to 3, so four floats hold a whole trace.
			float[] samples = new float[4];
			traces.getRecord(r).getSeries().getSamples(samples);
			read.add(java.util.Arrays.toString(samples));
		}
		// contains rather than an index: b's first trace is also at station 200, and the order of
		// the two rows is not fixed.
		assertTrue(read.contains("[5.0, 6.0, 7.0, 8.0]"), read.toString());
	}

	// a trace entry (cdp, byte 21) and a Station entry (Elevation, byte 45) exported for the SEG-Y import's traces,
	// their stations' elevations given by a GLI import into the same project
	@Test
	void traceHeaderEntriesWriteTheStationsValue() throws Exception {
		// The GLI import below goes into the same project name, so its stations give these traces
		// their elevations.
		importSegy(SegyFiles.write(new File(tmp, PROJECT + ".sgy"), 2));
		closeAll();
		MainFrame frame = importGli(new File(tmp, PROJECT + ".gli"), "S 200 0 0 15", "S 201 10 0 16", "R 300 20 0 5", "R 301 30 0 6");
		File list = new File(tmp, "entries.csv");
		SettingsStore2.putString("EntryListPath", list.getPath());
		try {
			drive(on(EntryEditorDialog.class, w -> {
				EntryEditorDialog d = (EntryEditorDialog) w;
				String[][] rows = { { "Trace", "cdp", "21" }, { "Station", "Elevation", "45" } };
				for (int r = 0; r < 2; r++) {
					press(d, "Add");
					ToolbarRow row = d.rows.get(r);
					row.firstCombo.setSelectedItem(rows[r][0]);
					row.secondCombo.setSelectedItem(rows[r][1]);
					row.thirdCombo.setSelectedItem("Int");
					row.textField.setText(rows[r][2]);
					// This fires the field's action, as Enter would, so the typed byte position is
					// taken.
					row.textField.postActionEvent();
				}
				d.pathField.setPath(tmp.getPath());
				press(d, "Export");
				press(d, "Close");
			}));
			item(frame, "Tables", "Trace header entries").doClick();
		} finally {
			// Both settings go in finally, so a failure leaves no list or export path for later
			// tests.
			SettingsStore2.store.remove("EntryListPath");
			SettingsStore2.store.remove("EntryExportPath");
		}
		// headers.bin holds the 240-byte trace headers back to back. Byte 21 (1-based) is offset
		// 20, byte 45 is offset 44, and the second trace starts at 240.
		ByteBuffer headers = ByteBuffer.wrap(Files.readAllBytes(new File(tmp, "headers.bin").toPath()));
		// cdp 50 and 51 for the two traces, elevations 15 and 16 for stations 200 and 201.
		assertEquals(List.of(50, 15, 51, 16), List.of(headers.getInt(20), headers.getInt(44), headers.getInt(240 + 20), headers.getInt(240 + 44)));
	}
}
