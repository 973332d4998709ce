/*
 * Starts the application through StartDriver. Dialogs are answered by handlers passed to drive,
 * each keyed on a window class and run in the given order. run() then lets the program act and
 * returns its frame. One test sets header byte positions and a time limit in the header-settings
 * wizard. Another loads a record format into the plain wizard and scans it. The third merges two
 * imported projects and checks the joined file list, traces and station tables.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The import wizards' settings reach what they import, and Merge joins imported projects; each from App.main.
@Timeout(60)
public class ImportWizardsTest extends StartDriver {

	// SegyFiles' traces with this coordinate scalar (bytes 71-72)
	File segy(String name, int traces, int scalar) throws Exception {
		// SegyFiles writes traces of four float samples, so each trace takes a 240-byte header
		// plus 16 data bytes after the 3600-byte file header.
		File file = SegyFiles.write(new File(tmp, name + ".sgy"), traces);
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			for (int i = 0; i < traces; i++) {
				// 70 is the zero-based position of bytes 71-72 within the trace header.
				f.seek(3600 + i * (240 + 16) + 70);
				// writeShort writes big-endian, the byte order SEG-Y uses.
				f.writeShort(scalar);
			}
		}
		return file;
	}

	List<String> traces(String project) throws Exception {
		return Files.readAllLines(new File(folder, project + "/tables/traces.csv").toPath());
	}

	@Test
	void theHeaderSettingsWizardImportsTheChosenWordsAndTimeRange() throws Exception {
		// A scalar of -10 divides coordinates by 10: an X of 1020 becomes 102.0 in the checked
		// row.
		File file = segy("line", 3, -10);
		// One-element arrays let the lambdas hand a dialog or panel back to the test body.
		WizardDialog2[] wizard = new WizardDialog2[1];
		drive(on(ImportDialog2.class, click("Import SEG-Y (header settings)")), on(WizardDialog2.class, w -> {
			wizard[0] = (WizardDialog2) w;
			find(w, JTextField.class).get(0).setText(file.getPath());
			press(w, "Add");
			// Four presses lead from page 0 to page 4, the Review page.
			for (int page = 1; page < 5; page++) press(w, "Next >");
			// the Review page: the inline number at byte 21 (CDP), the crossline number at byte 17 (source station)
			List<JTextField> words = find(wizard[0].pages.get(4).component, JTextField.class);
			words.get(0).setText("21");
			words.get(1).setText("17");
			// Five more presses reach page 9, the Time page.
			for (int page = 5; page < 10; page++) press(w, "Next >");
			// the Time page: the traces up to 2 ms
			find(wizard[0].pages.get(9).component, JCheckBox.class).get(0).setSelected(true);
			find(wizard[0].pages.get(9).component, JTextField.class).get(1).setText("2");
			press(w, "Finish");
		}));
		run();
		// The range of the new inline word: the CDP values of the three traces, 50 to 52.
		assertEquals("50.0 .. 52.0", ((ValuePage) wizard[0].pages.get(6).component).rangeLabel.getText());
		// Row 3 is the third trace: X 1020/10 = 102.0, Y 2000/10 = 200.0, inline 52 taken from
		// byte 21, crossline 202 taken from byte 17.
		assertEquals("0,2,102.0,200.0,52,202,7,202,302,52,20", traces("line").get(3));
		// The 2 ms limit keeps three samples of each four-sample trace, as the copied trace below
		// shows.
		assertEquals(3, AppContext.getInstance().getRecords().get(0).settings.getCount());
		DataFile copy = new DataFile();
		copy.open(new File(folder, "line/line.sgy").getPath());
		assertArrayEquals(new float[] { 2.0F, 2.1F, 2.2F }, copy.readTrace(2));
	}

	@Test
	void thePlainWizardsScanShowsScaledCoordinates() throws Exception {
		// A positive scalar of 100 multiplies coordinates: the second trace's X of 1010 is scanned
		// as 101000.0.
		File file = segy("line", 2, 100), format = new File(tmp, "format.txt");
		// Each line of the format file names a field with its byte position and type.
		Files.write(format.toPath(), List.of("Trace X 181 Int", "Trace Y 185 Int"));
		SampleProcessorPanel[] scan = new SampleProcessorPanel[1];
		drive(on(ImportDialog2.class, click("Import SEG-Y")), on(WizardDialog2.class, w -> {
			find(w, JTextField.class).get(0).setText(file.getPath());
			press(w, "Add");
			for (int page = 1; page < 4; page++) press(w, "Next >");
			// This button opens a file chooser, answered with the format file; the wizard is then
			// handled again by the next handler.
			press(w, "Load record format");
		}), onChooser(format), on(WizardDialog2.class, w -> {
			scan[0] = (SampleProcessorPanel) ((WizardDialog2) w).pages.get(3).component;
			// The second tab is chosen before scanning.
			find(scan[0], JTabbedPane.class).get(0).setSelectedIndex(1);
			press(w, "Scan");
			press(w, "Finish");
		}));
		run();
		JTable table = scan[0].leftTable;
		assertEquals(List.of("X", 101000.0), List.of(table.getColumnName(0), Double.parseDouble((String) table.getValueAt(1, 0))));
	}

	@Test
	void mergeJoinsTwoImportedSurveysInANewProject() throws Exception {
		// A scalar of 1 leaves coordinates as they are. The first project holds 2 traces and the
		// second 3.
		importSegy(segy("a", 2, 1));
		importSegy(segy("b", 3, 1));
		drive(on(ImportDialog2.class, click("Merge")), on(ListSelectionDialog.class, w -> {
			JList<?> list = find(w, JList.class).get(0);
			list.setSelectedIndices(new int[] { 0, 1 });
			find(w, JTextField.class).get(0).setText("both");
			press(w, "Merge");
		}));
		// run returns the frame of the merged project, titled with the name typed in the dialog.
		assertEquals("both", run().getTitle());
		// the copies included: listed in the new project's folder
		String at = new File(folder, "both").getAbsolutePath() + File.separator;
		assertEquals(List.of("Name\tPath\tFile", "a.sgy\t" + at + "\ta.sgy", "b.sgy\t" + at + "\tb.sgy"), Files.readAllLines(new File(folder, "both/files.txt").toPath()));
		List<String> rows = traces("both");
		// 6 lines are the header plus 5 traces. Row 2 is file 0's trace 1 (X 1010.0), and row 5 is
		// file 1's trace 2 (X 1020.0).
		assertEquals(List.of(6, "0,1,1010.0,", "1,2,1020.0,"), List.of(rows.size(), rows.get(2).substring(0, 11), rows.get(5).substring(0, 11)));
		// the stations of both: 200, 201 of a and 202 of b (its 200 and 201 kept once); receivers 300 to 302 alike
		assertEquals(List.of(3, 3), List.of(AppContext.getInstance().getFirstTable().getRowCount(), AppContext.getInstance().getSecondTable().getRowCount()));
		// One row for each of the 5 merged traces.
		assertEquals(5, AppContext.getInstance().getTableSource().getTable().getRowCount());
	}
}
