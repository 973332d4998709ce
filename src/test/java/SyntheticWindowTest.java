import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The modules of the synthetic 2-D window, the window opened from the start dialog's Synthetic 2D button, each module
// added through the window's module menu and run there on what its inputs feed: data files, an imported survey's
// traces, synthetic shot records.
@Timeout(120)
public class SyntheticWindowTest extends StartDriver {

	static MainPanel window() {
		drive(on(ImportDialog2.class, click("Synthetic 2D")));
		return ((MainWindow) run()).panel;
	}

	// presses the module button and picks the module of that title from its menu; the window runs its chain
	@SuppressWarnings("unchecked")
	static <T extends AnalysisModule> T add(MainPanel host, String title) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A press at (2, 2) with one click opens the button's popup menu; the popup trigger
			// flag is false.
			host.addButton.dispatchEvent(new MouseEvent(host.addButton, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
			// Each top-level element is cast to a menu of one category; every item with a matching
			// title is clicked, in every category.
			for (MenuElement category : host.addButton.popupMenu.getSubElements())
				for (int i = 0; i < ((JMenu) category).getItemCount(); i++)
					if (((JMenu) category).getItem(i).getText().equals(title)) ((JMenu) category).getItem(i).doClick();
			// The popup is hidden so the next add starts from a closed menu.
			host.addButton.popupMenu.setVisible(false);
		});
		// Adding a module runs the chain, and the new module is last; the title check fails if no
		// item matched, which would otherwise return the module added before.
		AnalysisModule module = host.chain.getModules().get(host.chain.getModules().size() - 1);
		assertEquals(title, module.getTitle());
		return (T) module;
	}

	static float[] samples(DataTable2 table, int trace) {
		float[] s = new float[table.getRecord(trace).getSeries().getSampleCount()];
		table.getRecord(trace).getSeries().getSamples(s);
		return s;
	}

	static double value(DataTable2 table, int trace, String group, String name) throws Exception {
		return table.getRecord(trace).getValues().getDouble(table.getSchema().findColumn(group, name));
	}

	// the window's chain run again after a setting changed (as the module's field fires it)
	static DataTable2 rerun(MainPanel host) throws Exception {
		// The chain runs on the event thread, and its result is read only after invokeAndWait
		// returns.
		SwingUtilities.invokeAndWait(() -> host.run());
		return host.result;
	}

	// the window with the Data files input: the header format (lines of group, name, byte, type) and the files chosen
	// in its panel
	MainPanel dataFiles(String format, File... files) throws Exception {
		File formatFile = new File(tmp, "format.txt");
		// The lines of the format are given joined by ';'.
		Files.write(formatFile.toPath(), List.of(format.split(";")));
		// The stored file list is emptied, so files kept from an earlier test do not join this
		// input.
		SettingsStore2.getList("multifile.files").clear();
		MainPanel host = window();
		MultiFileSource input = add(host, "Data files");
		List<FileChooser2> choosers = find(input.settingsPanel, FileChooser2.class);
		// The second chooser takes the header format and the first takes the data files, one
		// browse per file.
		choose(choosers.get(1), formatFile);
		for (File file : files) choose(choosers.get(0), file);
		return host;
	}

	static void choose(FileChooser2 chooser, File file) throws Exception {
		// The chooser's answer is queued before the click that opens the dialog; the other order
		// would leave the dialog waiting.
		drive(onChooser(file));
		SwingUtilities.invokeAndWait(() -> chooser.browseButton.doClick());
	}

	@Test
	void dataFilesReadTheSegyFilesChosenInItsPanel() throws Exception {
		File b = SegyFiles.write(new File(tmp, "b.sgy"), 3);
		// a.sgy gives traces 0 and 1, so trace 4 is the third trace of b.sgy.
		DataTable2 out = dataFiles("Trace X 181 Int", SegyFiles.write(new File(tmp, "a.sgy"), 2), b).result;
		assertEquals(5, out.getRowCount());
		assertArrayEquals(new float[] { 2.0F, 2.1F, 2.2F, 2.3F }, samples(out, 4));
		assertEquals(1010, value(out, 3, "Trace", "X"), 0);
		// the list is kept with the other settings
		assertEquals(b.getPath(), Preferences.userRoot().node("nearsurface").node("multifile.files").get("1", null));
	}

	@Test
	void projectTracesHaveTheSamplesOfTheImportedSegyFiles() throws Exception {
		importSegy(SegyFiles.write(new File(tmp, "a.sgy"), 3), SegyFiles.write(new File(tmp, "b.sgy"), 2));
		// Closing everything makes the window open anew on the imported project.
		closeAll();
		MainPanel host = window();
		SequenceTask input = add(host, "Project traces");
		for (String mode : new String[] { "Shot", "Sequential" }) {
			// Both modes must give the same five traces.
			SwingUtilities.invokeAndWait(() -> input.modeBox.setSelectedItem(mode));
			DataTable2 out = rerun(host);
			assertEquals(5, out.getRowCount());
			// b.sgy's second trace: its samples 1, 1.1, 1.2, 1.3 at 1 ms, its header fields as the trace table has them
			assertArrayEquals(new float[] { 1.0F, 1.1F, 1.2F, 1.3F }, samples(out, 4));
			assertEquals(1, out.getRecord(4).getSeries().getSampleInterval(), 0);
			assertEquals(1010, value(out, 4, "header", "X"), 0);
		}
	}

	// synthetic shot records (200 shots along 10 km, receivers up to 500 m off), their first breaks a direct wave at
	// 6250 m/s over a refractor 10 km down: each falls on a sample (offsets 25 + 50 k m, 4 ms samples)
	@Test
	void firstBreaksArePickedAndTheBestFitSourceIsWhereTheShotWas() throws Exception {
		MainPanel host = window();
		SweepSimulation shots = add(host, "Synthetic shot records");
		shots.maxOffsetField.setText("500");
		SpectrumView breaks = add(host, "Synthetic two-layer first breaks");
		breaks.refractorElevationField.setText("-9000");
		breaks.upperVelocityField.setText("6250");
		breaks.refractorVelocityField.setText("10000");
		PeakTroughOptions picking = add(host, "Peak / trough picking");
		picking.thresholdSlider.setValue(1.5);
		SwingUtilities.invokeAndWait(() -> picking.eventTypeBox.setSelectedItem("Peak"));
		OptimalPointFinder finder = add(host, "Best-fit source position");
		// Each add reran the chain, so this result has passed through all four modules.
		DataTable2 out = host.result;
		assertEquals(3910, out.getRowCount());
		for (int t = 0; t < out.getRowCount(); t++)
			assertEquals(value(out, t, "header", "offset") / 6.25, value(out, t, "Picks", "Pick time"), 1e-6);
		DataTable2 last = finder.getOutput(0);
		assertTrue(finder.success && last.fitValid);
		assertEquals(value(last, 0, "Source", "X"), last.fitX, 1e-6);
		// Every source and receiver lies on y = 0.
		assertEquals(0, last.fitY, 1e-6);
	}

	// surface fit on the stations of a GLI survey (elevations on the plane 105 + 0.1 x - 0.1 y, their mean 105), the
	// traces' receivers at x = 10 i + 20, y = 0
	@Test
	void surfaceFitPassesTheTracesOnWithoutAProjectAndCorrectsThemByTheProjectsStations() throws Exception {
		File segy = SegyFiles.write(new File(tmp, "line.sgy"), 6);
		AppContext.getInstance().setCurrentName("");
		MainPanel host = dataFiles("Receiver X 81 Int;Receiver Y 85 Int", segy);
		CurveFitModule fit = add(host, "Surface fit correction");
		fit.panel.enableBox.setSelected(true);
		assertEquals(6, rerun(host).getRowCount());
		// Without a project the traces pass through with no correction column.
		assertFalse(host.result.getSchema().hasColumn("Receiver", "Correction"));
		closeAll();
		// Corners 105, 115, 95 and 105 lie on 105 + 0.1 x - 0.1 y; taking off the mean of 105
		// leaves 0.1 x on y = 0.
		importGli(new File(tmp, PROJECT + ".gli"), "S 1 0 0 105", "S 2 100 0 115", "S 3 0 100 95", "S 4 100 100 105");
		closeAll();
		host = dataFiles("Receiver X 81 Int;Receiver Y 85 Int", segy);
		CurveFitPanel panel = ((CurveFitModule) add(host, "Surface fit correction")).panel;
		SwingUtilities.invokeAndWait(() -> {
			panel.sourceSelector.setSelectedItem("Station");
			panel.zSelector.setSelectedItem("Elevation");
		});
		panel.enableBox.setSelected(true);
		DataTable2 out = rerun(host);
		for (int t = 0; t < 6; t++) {
			// Trace 0 sits at x = 20, so its fitted value is 2.
			double plane = 0.1 * (10 * t + 20);
			assertEquals(plane, value(out, t, "Receiver", "Fitted value"), 1e-3);
			assertEquals(panel.datumSlider.getValue() - plane * 2000 / panel.velocitySlider.getValue(), value(out, t, "Receiver", "Correction"), 1e-3);
		}
	}

	// synthetic shots carry no line or station fields: each shot's traces are averaged in the order they come, over a
	// 3-trace window (their first breaks the same in each run)
	@Test
	void neighbourAveragingAveragesTracesWithoutLineFieldsInTheirOrder() throws Exception {
		MainPanel host = window();
		SweepSimulation shots = add(host, "Synthetic shot records");
		shots.maxOffsetField.setText("500");
		add(host, "Synthetic two-layer first breaks");
		// Copies of the samples from before averaging, taken while the first breaks are the last
		// module.
		float[][] before = { samples(host.result, 0), samples(host.result, 1), samples(host.result, 2) };
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Standard error is captured so that an error printed while the averager is added or run
		// fails the test.
		System.setErr(new PrintStream(errors));
		try {
			SpectrumAverager averager = add(host, "Neighbour averaging");
			averager.sizeCombo.setSelectedIndex(0);
			averager.normalizeCheckBox.setSelected(false);
			averager.weightCheckBox.setSelected(false);
			averager.alignCheckBox.setSelected(false);
			rerun(host);
		} finally {
			System.setErr(err);
		}
		assertEquals("", errors.toString());
		float[] middle = samples(host.result, 1);
		// The middle of the first three traces must be their plain mean, since normalising,
		// weighting and aligning are all off.
		for (int i = 0; i < middle.length; i++) assertEquals((before[0][i] + before[1][i] + before[2][i]) / 3, middle[i], 1e-4);
	}
}
