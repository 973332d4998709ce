import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The import jobs, each run from App.main on small files made here: the survey ends in the project
// (its folder in the working directory) and the main window opens on it.
@Timeout(60)
public class ImportTest extends StartDriver {

	File segy(String name, int traces) throws Exception {
		return SegyFiles.write(new File(tmp, name + ".sgy"), traces);
	}

	// The record format of the scan page: the trace's CDP x and y.
	File format() throws Exception {
		File file = new File(tmp, "format.txt");
		// Bytes 181 and 185 are the SEG-Y trace-header words for the CDP X and Y.
		Files.write(file.toPath(), List.of("Trace X 181 Int", "Trace Y 185 Int"));
		return file;
	}

	List<String> table(String survey, String name) throws Exception {
		return Files.readAllLines(new File(new File(folder, survey), name).toPath());
	}

	static void addFile(Container page, File file) {
		find(page, JTextField.class).get(0).setText(file.getPath());
		press(page, "Add");
	}

	@Test
	void importSegyThroughTheExpandedWizard() throws Exception {
		File file = segy("line1", 3);
		// Steps are taken in order as their windows appear. After three "Next >" presses the
		// wizard shows the page with "Load record format", whose file chooser is answered by
		// onChooser.
		drive(on(ImportDialog2.class, click("Import SEG-Y")), on(WizardDialog2.class, w -> {
			addFile(w, file);
			press(w, "Next >");
			press(w, "Next >");
			press(w, "Next >");
			press(w, "Load record format");
		}), onChooser(format()), on(WizardDialog2.class, click("Finish")));
		JFrame frame = run();
		String survey = "line1";
		assertEquals(survey, frame.getTitle());
		// subList(1, 4) skips the header line and keeps the three trace rows.
		assertEquals(List.of("0,0,1000.0,2000.0,5,100,7,200,300,50,20", "0,1,1010.0,2000.0,5,101,7,201,301,51,20",
			"0,2,1020.0,2000.0,5,102,7,202,302,52,20"), table(survey, "tables/traces.csv").subList(1, 4));
		// opened: the trace table, its trace set and the stations of the headers fill the working tables
		DataTable traces = AppContext.getInstance().getTableSource().getTable();
		assertEquals(List.of(3, 102), List.of(traces.getRowCount(), traces.getInt(2, traces.getColumnIndex("crossline"))));
		// Each trace has four samples.
		assertEquals(4, AppContext.getInstance().getRecords().get(0).settings.getCount());
		assertEquals(3, AppContext.getInstance().getSecondTable().getRowCount());
		DataFile imported = new DataFile();
		imported.open(new File(new File(folder, survey), survey + ".sgy").getPath());
		// Trace i of a SegyFiles file holds i, i + 0.1, i + 0.2 and i + 0.3, so trace 2 reads 2.0
		// to 2.3.
		assertArrayEquals(new float[] { 2.0F, 2.1F, 2.2F, 2.3F }, imported.readTrace(2));
	}

	@Test
	void importSegyThroughTheSimpleWizardShiftsTheCoordinates() throws Exception {
		File file = segy("line2", 2);
		drive(on(ImportDialog2.class, click("Import SEG-Y (header settings)")), on(WizardDialog2.class, w -> {
			addFile(w, file);
			press(w, "Next >");
			press(w, "Next >");
			press(w, "Next >");
			// The first field of page 3 shifts x by 100, so trace 1 moves from x 1010 to 1110.
			find(((WizardDialog2) w).pages.get(3).component, JTextField.class).get(0).setText("100");
			// Six more presses move through pages 3 to 8 before Finish.
			for (int i = 3; i < 9; i++) press(w, "Next >");
			press(w, "Finish");
		}));
		MainFrame frame = (MainFrame) run();
		String survey = "line2";
		assertTrue(table(survey, "tables/traces.csv").get(2).startsWith("0,1,1110.0,2000.0,5,101,"));
		// the stations shifted as well: source 200 at x 100, receiver 301 at 130; the traces' midpoints at 110 and 120
		AppContext project = AppContext.getInstance();
		assertEquals(100, project.getFirstTable().getDouble(project.getFirstMapper().get(200), 1));
		assertEquals(130, project.getSecondTable().getDouble(project.getSecondMapper().get(301), 1));
		// A click at x 140 takes both traces, whose midpoints are at 110 and 120.
		selectTraces(frame, 140, 0);
		assertEquals(2, project.traces.getRowCount());
	}

	@Test
	void importMultipleImportsEachRowAndRefusesABadFile() throws Exception {
		File a = segy("a", 2), b = segy("b", 1), bad = new File(tmp, "bad.sgy");
		Files.write(bad.toPath(), new byte[100]);
		// This is a one-element array so that the lambda can hand back the status text.
		String[] refused = new String[1];
		drive(on(SegyImportDialog.class, w -> {
			DefaultTableModel model = (DefaultTableModel) find(w, JTable.class).get(0).getModel();
			model.addRow(new Object[] { "bad", bad.getPath() });
			press(w, "OK");
			// The status is read right after the OK that refuses the bad row, before that row is
			// replaced.
			refused[0] = ((SegyImportDialog) w).statusLabel.getText();
			model.removeRow(0);
			model.addRow(new Object[] { "surveyA", a.getPath() });
			model.addRow(new Object[] { "surveyB", b.getPath() });
			press(w, "OK");
		}));
		// The SegyImportDialog step was queued first, because the dialog only opens from this
		// button.
		drive(on(ImportDialog2.class, click("Import multiple")));
		run();
		assertEquals(bad.getPath() + " is not a valid SEG-Y file", refused[0]);
		// Each table has a header line plus one line per trace: two traces for surveyA and one for
		// surveyB.
		assertEquals(3, table("surveyA", "tables/traces.csv").size());
		assertEquals(2, table("surveyB", "tables/traces.csv").size());
	}

	@Test
	void importMarine2DPlacesTracesAtTheMidpoints() throws Exception {
		File file = segy("marine", 2);
		drive(on(ImportDialog2.class, click("Import marine 2D")), on(WizardDialog2.class, w -> {
			addFile(w, file);
			press(w, "Next >");
			press(w, "Next >");
			press(w, "Load record format");
		}), onChooser(format()), on(WizardDialog2.class, click("Finish")));
		run();
		String survey = "marine";
		// Trace 1 is placed at x 20.0, y 0.0.
		assertTrue(table(survey, "tables/traces.csv").get(2).startsWith("0,1,20.0,0.0,"));
	}

	@Test
	void importGliWritesTheStationsAndRefusesABadFile() throws Exception {
		File gli = new File(tmp, "gli.txt"), bad = new File(folder, "bad.txt");
		// The fields are the type (S for a source, R for a receiver), the station number, x, y and
		// elevation. The line starting with # is a comment.
		Files.write(gli.toPath(), List.of("# shots and receivers", "S 1 100 200 10", "R 2 110 200 11.5"));
		Files.write(bad.toPath(), List.of("not a station"));
		List<String> messages = new ArrayList<String>();
		drive(on(ImportDialog2.class, click("Import GLI")), onChooser(bad), onMessage(messages), on(ImportDialog2.class, click("Cancel")));
		// Cancel after the refusal leaves no main window, so run returns null.
		assertNull(run());
		assertEquals(List.of(bad + " is not a GLI survey file"), messages);
		drive(on(ImportDialog2.class, click("Import GLI")), onChooser(gli));
		JFrame frame = run();
		String survey = "gli";
		assertEquals(survey, frame.getTitle());
		DataTable3 sources = AppContext.getInstance().getFirstTable(), receivers = AppContext.getInstance().getSecondTable();
		assertEquals(List.of("Station", "Receiver"), List.of(sources.getName(), receivers.getName()));
		assertEquals(List.of(1, 100.0, 200.0, 10.0), List.of(sources.getInt(0, 0), sources.getDouble(0, 1), sources.getDouble(0, 2), sources.getDouble(0, 3)));
		assertEquals(11.5, receivers.getDouble(AppContext.getInstance().getSecondMapper().get(2), 3));
	}
}
