import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Utilities > Import, the Tables menu's new dataset, layer details, impute by key and trace header entries, and the
// job table, each from its menu item in the main window opened on a project made here.
@Timeout(60)
public class UtilitiesTablesJobsTest extends StartDriver {

	// the GLI survey of project p: three sources, one receiver
	MainFrame gli() throws Exception {
		return importGli(new File(tmp, PROJECT + ".gli"), "S 200 0 0 15", "S 201 10 0 16", "S 202 20 0 17", "R 300 5 0 9");
	}

	static Object content(MainFrame frame) {
		return ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
	}

	double[] stored(String table, String column) throws Exception {
		DataTable3 back = AppContext.getInstance().getDataStore().query(table, "SELECT * FROM \"" + table + "\" ORDER BY 1", 0);
		double[] values = new double[back.getRowCount()];
		for (int r = 0; r < values.length; r++) values[r] = back.getDouble(r, back.getColumnIndex(column));
		return values;
	}

	@Test
	void utilitiesImportReadsTheChosenGliFile() throws Exception {
		MainFrame frame = gli();
		File notGli = new File(tmp, "notes.txt");
		Files.write(notGli.toPath(), List.of("not a station"));
		List<String> messages = new ArrayList<String>();
		drive(onChooser(notGli), onMessage(messages));
		item(frame, "Utilities", "Import").doClick();
		assertEquals(List.of(notGli + " is not a GLI survey file"), messages);
	}

	@Test
	void aNewDatasetIsATableThatLayerDetailsShows() throws Exception {
		MainFrame frame = gli();
		drive(on(ItemEditorDialog.class, w -> {
			((ItemEditorDialog) w).nameField.setText("Model one");
			press(w, "OK");
		}));
		item(frame, "Tables", "New dataset").doClick();
		assertArrayEquals(new double[] { 300, 300 }, stored("Model one", "MinVelocity"));
		drive(onChoice("Model one"));
		item(frame, "Tables", "Layer details").doClick();
		LayerTabPane pane = (LayerTabPane) content(frame);
		assertEquals("Model one (Geometry, 2 rows)", ((JLabel) ((ChartParent) pane.getComponentAt(0)).getComponent(0)).getText());
		// the statistics of its four bounds (its name and type are text)
		assertEquals(4, ((Registry) pane.getComponentAt(2)).getComponentCount());
	}

	// Tables > Impute values by key: the stations' elevations from the table Known's height by the nearest key
	// within 0.5 (and group column or second key, when given), then the stored elevations
	double[] imputed(MainFrame frame, String group, String secondKey) throws Exception {
		drive(on(ImputeDialog.class, w -> {
			ImputeDialog d = (ImputeDialog) w;
			d.tableBox.setSelectedItem("Known");
			d.keyBox.setSelectedItem("key");
			d.groupBox.setSelectedItem(group);
			d.secondKeyBox.setSelectedItem(secondKey);
			d.valueBox.setSelectedItem("height");
			d.outputBox.setSelectedItem("Elevation");
			press(d, "OK");
		}));
		item(frame, "Tables", "Impute values by key").doClick();
		return stored("Station", "Elevation");
	}

	@Test
	void imputeByKeyOnlyFillsTheStationsOfAMatchingKey() throws Exception {
		MainFrame frame = gli();
		table("Known", "key,height", new double[] { 200, 50 }, new double[] { 202.3, 70 });
		assertArrayEquals(new double[] { 50, 16, 70 }, imputed(frame, null, null));
	}

	// a station table with a line column: the key and the line match the known table's key and group column
	@Test
	void imputeByKeyAndLineWhereTheTableHasALine() throws Exception {
		table("Station", "Station_i,X,Y,line_i,Elevation", new double[] { 1, 0, 0, 7, 0 }, new double[] { 2, 0, 0, 8, 0 });
		table("Known", "key_i,ln_i,height", new double[] { 1, 8, 40 }, new double[] { 2, 8, 60 });
		assertArrayEquals(new double[] { 0, 60 }, imputed(open(), "ln", null));
	}

	// a line and a shot column, "Match key only" left off: the key and the shot match the known key and second key
	@Test
	void imputeByKeyAndShotWhereTheTableHasALineAndAShot() throws Exception {
		table("Station", "Station_i,X,Y,line_i,shot_i,Elevation", new double[] { 1, 0, 0, 7, 3, 0 }, new double[] { 2, 0, 0, 7, 4, 0 });
		table("Known", "key_i,sh_i,height", new double[] { 1, 4, 40 }, new double[] { 2, 4, 60 });
		assertArrayEquals(new double[] { 0, 60 }, imputed(open(), null, "sh"));
	}

	@Test
	void traceHeaderEntriesOfferTheImportedStationColumns() throws Exception {
		MainFrame frame = importSegy(SegyFiles.write(new File(tmp, PROJECT + ".sgy"), 2));
		List<String> choices = new ArrayList<String>();
		drive(on(EntryEditorDialog.class, w -> {
			EntryEditorDialog d = (EntryEditorDialog) w;
			press(d, "Add");
			d.rows.get(0).firstCombo.setSelectedItem("Station");
			for (int i = 0; i < d.rows.get(0).secondCombo.getItemCount(); i++) choices.add(d.rows.get(0).secondCombo.getItemAt(i));
			press(d, "Close");
		}));
		item(frame, "Tables", "Trace header entries").doClick();
		assertEquals(List.of("Station", "X", "Y", "Elevation"), choices);
	}

	String job(String name, JobStatus state) throws Exception {
		SessionSnapshot job = new SessionSnapshot();
		job.setName(name);
		job.setState(state);
		SessionSnapshot.save(DocumentCache.getInstance().getIndexPath(job.getUuid()), job);
		new Index().save(DocumentCache.getInstance().getMetaPath(job.getUuid()));
		return job.getUuid();
	}

	static boolean ended(String id) {
		SessionSnapshot job = DocumentCache.getInstance().load(id);
		return job != null && job.getState() == JobStatus.Finished;
	}

	// a task of the program run as a job of the cache, started as the program starts one (its arguments), then the
	// job table: the job's end and progress, and a stale running job stopped by its button
	@Test
	void aTaskStartedAsAJobIsListedWithItsEndAndAStaleJobIsRemoved() throws Exception {
		traces("file_i,trace_i,grid", "0,1,5", "0,2,7");
		MainFrame frame = open();
		DocumentCache.instance = null;
		DocumentCache.getInstance().setBaseDir(tmp.getPath());
		try {
			String done = job("Reset grid", JobStatus.Created), stale = job("stale", JobStatus.Working);
			App.main(new String[] { "-class", "ScanTask", "-id", done });
			for (int i = 0; i < 100 && !ended(done); i++) sleep(50);
			item(frame, "Jobs", "Job table").doClick();
			JobTable jobs = (JobTable) content(frame);
			int row = jobs.table.getValueAt(0, 0).equals("stale") ? 0 : 1;
			assertEquals(List.of(JobStatus.Finished, 1.0), List.of(jobs.table.getValueAt(1 - row, 1), jobs.table.getValueAt(1 - row, 2)));
			SwingUtilities.invokeAndWait(() -> {
				jobs.table.editCellAt(row, JobTable.STOP_COLUMN);
				((JButton) jobs.table.getEditorComponent()).doClick();
			});
			assertEquals(List.of(done), DocumentCache.getInstance().listAll());
			DataTable traces = AppContext.getInstance().getTableSource().getTable();
			assertEquals(0, traces.getDouble(1, traces.getColumnIndex("grid")));
		} finally {
			DocumentCache.instance = null;
		}
	}
}
