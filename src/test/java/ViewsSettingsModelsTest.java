/*
 * Each test builds a project's tables or SEG-Y files, opens the main window and presses a menu
 * item through pressed, with drive steps queued beforehand to answer the modal dialogs the item
 * raises. Results are read back from the view found on the desktop, from project tables queried in
 * the data store, or from files the item writes. The static helpers shown, paint and mouse are
 * shared with other test classes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Views, Settings and Models items, each from the main window on a project made here.
@Timeout(60)
public class ViewsSettingsModelsTest extends StartDriver {

	// a source station at x 0 and a receiver station at x 20 (the traces' midpoint at x 10), both at 100 m
	void stations(String extra, double... values) throws Exception {
		for (String name : new String[] { "Station", "Receiver" }) {
			// Row layout: station number, X, Y left at 0, Elevation 100, then the extra columns'
			// values in order.
			double[] row = new double[4 + values.length];
			row[0] = name.equals("Station") ? 200 : 300;
			row[1] = name.equals("Station") ? 0 : 20;
			row[3] = 100;
			System.arraycopy(values, 0, row, 4, values.length);
			table(name, "Station_i,X,Y,Elevation" + extra, row);
		}
	}

	// presses the main window's menu item on the event thread (a modal dialog runs there while steps drive it)
	static void pressed(MainFrame frame, String menu, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> item(frame, menu, text).doClick());
	}

	// the view of that kind on the main window's desktop
	static <T> T shown(MainFrame frame, Class<T> kind) {
		// Returns the first matching view, or null when there is none; each desktop frame is cast
		// to ContentFrame, so a frame of another type throws ClassCastException.
		for (javax.swing.JInternalFrame f : frame.getDesktop().getAllFrames())
			if (kind.isInstance(((ContentFrame) f).getContent())) return kind.cast(((ContentFrame) f).getContent());
		return null;
	}

	// the map painted 200 x 200 over x -50 .. 150, y -100 .. 100 (on the event thread, after what it has queued)
	static BufferedImage paint(MapPanel map) throws Exception {
		// 200 world units across 200 pixels on each axis give one pixel per metre.
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			map.view.setSize(200, 200);
			map.context.transform.setMinimum(-50, -100);
			map.context.transform.setMaximum(150, 100);
			map.paintMap(image.createGraphics());
		});
		return image;
	}

	// mouse events at (x, 0) of the map's world: { id, x, button } each
	static void mouse(MapPanel map, double[]... events) throws Exception {
		// World x becomes pixel x through the transform's scale and offset; the pixel y is the y
		// offset, which is world y 0. The MouseEvent has no modifiers and a click count of 1.
		ViewTransform t = map.context.transform;
		SwingUtilities.invokeAndWait(() -> {
			for (double[] e : events)
				map.view.dispatchEvent(new MouseEvent(map.view, (int) e[0], 0, 0, (int) (t.getScaleX() * e[1] + t.getOffsetX()),
					(int) t.getOffsetY(), 1, false, (int) e[2]));
		});
	}

	@Test
	void pickHistogramCountsTheCurrentTraces() throws Exception {
		stations("");
		traces("SourceStation_i,ReceiverStation_i,picks_i", "200,300,1", "200,300,1", "200,300,2", "200,300,3");
		MainFrame frame = open();
		selectTraces(frame, 10, 0);
		pressed(frame, "Views", "Pick histogram");
		PickHistogramWidget w = shown(frame, PickHistogramWidget.class);
		// Picks 1, 1, 2 and 3 give two in the first bin, one in each of the next two and none in
		// the fourth.
		assertArrayEquals(new int[] { 2, 1, 1, 0 }, Arrays.copyOf(w.panel.data.values, 4));
	}

	// one trace of n samples of a 25 Hz sine at this interval (ms), from source station s at x 0 to receiver station
	// s + 100 at x 20
	File segy(String name, int interval, int n, int s) throws Exception {
		File file = new File(tmp, name);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.write(new byte[3200]);
			// SEG-Y binary header: bytes 16, 20 and 24 hold the sample interval in microseconds (2
			// ms is 2000), the samples per trace, and format 5 for IEEE floats, all big-endian as
			// DataOutputStream and ByteBuffer write them.
			out.write(ByteBuffer.allocate(400).putShort(16, (short) (interval * 1000)).putShort(20, (short) n).putShort(24, (short) 5).array());
			// Trace header: bytes 12 and 16 carry receiver station s + 100 and source station s,
			// the scalars at 68 and 70 are 1, and the group x at 80 is 20 while the source x stays
			// 0.
			out.write(ByteBuffer.allocate(240).putShort(68, (short) 1).putShort(70, (short) 1).putInt(12, s + 100).putInt(16, s)
				.putInt(80, 20).array());
			// Sample j lies at j * interval ms; at 2 ms a 25 Hz period spans 20 samples.
			for (int j = 0; j < n; j++) out.writeFloat((float) Math.sin(2 * Math.PI * 25 * j * interval / 1000.0));
		}
		return file;
	}

	@Test
	void traceViewAndSpectrogramKeepEachTracesInterval() throws Exception {
		// 64 samples of 2 ms and 32 of 4 ms both span 128 ms, so the two traces differ only in
		// interval.
		MainFrame frame = importSegy(segy("fine.sgy", 2, 64, 200), segy("coarse.sgy", 4, 32, 201));
		selectTraces(frame, 10, 0);
		pressed(frame, "Views", "Trace view");
		DataTable2 traces = shown(frame, TraceView.class).getParts().plot.data;
		assertEquals(2, traces.getRowCount());
		assertArrayEquals(new float[] { 2, 4 }, new float[] { traces.getRecord(0).getSeries().getSampleInterval(),
			traces.getRecord(1).getSeries().getSampleInterval() });
		pressed(frame, "Views", "Spectrogram");
		SpectrumModel model = shown(frame, SpectrumPanel.class).getSignalModel();
		float[] middle = model.power[32];
		int peak = 0;
		for (int k = 0; k < middle.length; k++) if (middle[k] > middle[peak]) peak = k;
		// The strongest bin of that row must sit within one frequency step of 25 Hz.
		assertEquals(25, peak * model.getFrequencyStep(), model.getFrequencyStep());
	}

	@Test
	void replacementVelocityChangesTheStaticCorrection() throws Exception {
		// surface 100 m; 10 m of near-surface zone, then 500 m/s down to 40 m, 2000 m/s below
		stations(",Velocity0,Depth0,Velocity1,Thickness", 500, 40, 2000, 10);
		// The setting persists beyond this test, so the finally block restores it.
		double before = SettingsStore2.getDouble("replacementVelocity", 5000);
		try {
			MainFrame frame = open();
			// The steps are queued before the press, since pressed blocks until the modal dialogs
			// close: first the value 1000, then the wizard's Next and Finish.
			drive(on(SettingsDialog2.class, w -> {
				((SettingsDialog2) w).valueField.setText("1000");
				press(w, "OK");
			}));
			pressed(frame, "Settings", "Replacement velocity");
			drive(on(WizardDialog2.class, click("Next >")), on(WizardDialog2.class, click("Finish")));
			// At 1000 m/s as replacement velocity: 10 ms + 100 ms + 20 ms = 130 ms, which is
			// stored as -130.
			pressed(frame, "Models", "Static corrections");
		} finally {
			SettingsStore2.putDouble("replacementVelocity", before);
		}
		// 10 m at 1000 m/s, 50 m at 500 m/s, 40 m at 2000 m/s
		assertEquals(-130, column("Station", "ST_statics")[0], 1e-3);
	}

	double[] column(String table, String name) throws Exception {
		// Rows come back in the order of the first column, so index 0 is the lowest station
		// number.
		DataTable3 back = AppContext.getInstance().getDataStore().query(table, "SELECT * FROM \"" + table + "\" ORDER BY 1", 0);
		int c = back.getColumnIndex(name);
		double[] values = new double[back.getRowCount()];
		for (int r = 0; r < values.length; r++) values[r] = back.getDouble(r, c);
		return values;
	}

	@Test
	void staticCorrectionsGoToTheNameTypedOnTheFirstPage() throws Exception {
		stations(",Velocity0,Depth0,Velocity1,ST_statics", 500, 40, 2000, 7);
		drive(on(WizardDialog2.class, w -> {
			// The first text field holds the output name; typing fresh sends the result to
			// ST_fresh and leaves the existing ST_statics value of 7 unchanged.
			find(w, javax.swing.JTextField.class).get(0).setText("fresh");
			press(w, "Next >");
		}), on(WizardDialog2.class, click("Finish")));
		pressed(open(), "Models", "Static corrections");
		assertEquals(-140, column("Station", "ST_fresh")[0], 1e-3);
		assertEquals(7, column("Station", "ST_statics")[0]);
	}

	@Test
	void newGeometryInAFreshProject() throws Exception {
		// A one-element array, so the step's lambda can report the OK button's state.
		boolean[] enabled = new boolean[1];
		drive(on(SettingsDialog3.class, w -> {
			((SettingsDialog3) w).pane.setText("line1");
			enabled[0] = ((SettingsDialog3) w).okButton.isEnabled();
			// Cancel is pressed when OK is disabled, so the test fails on the assertion instead of
			// hanging on an open dialog.
			press(w, enabled[0] ? "OK" : "Cancel");
		}), new Step(w -> !find(w, SplitSettingsPanel.class).isEmpty(), click("OK")));
		pressed(open(), "Settings", "New geometry");
		assertTrue(enabled[0]);
		assertTrue(new File(folder, "geometry/line1.dat").exists());
	}

	@Test
	void delayTimeProfileFollowsTheModelAlongTheLine() throws Exception {
		// Three stations 100 m apart on y 0 with Depth1 of 5, 6 and 7.
		table("Station", "Station_i,X,Y,Elevation,DelayTime,Depth1", new double[] { 0, 0, 0, 0, 10, 5 }, new double[] { 1, 100, 0, 0, 11, 6 },
			new double[] { 2, 200, 0, 0, 12, 7 });
		MainFrame frame = open();
		pressed(frame, "Tool widgets", "Open the tool panel");
		press(shown(frame, ToolPanel.class), "Delay-Time Model Profiles");
		DelayTimeModelProfileWidget w = shown(frame, DelayTimeModelProfileWidget.class);
		paint(w.mapPanel);
		// The drag runs along world y 0 from x -10 to 210, across all three stations.
		mouse(w.mapPanel, new double[] { MouseEvent.MOUSE_PRESSED, -10, MouseEvent.BUTTON1 },
			new double[] { MouseEvent.MOUSE_DRAGGED, 210, MouseEvent.BUTTON1 }, new double[] { MouseEvent.MOUSE_RELEASED, 210, MouseEvent.BUTTON1 });
		// samples 100 m apart from x -10: the depth of the stations at 0, 100 and 200
		assertArrayEquals(new float[] { 5, 6, 7 }, w.listModel.series.get(0).values);
	}

	@Test
	void javaSeisDatasetOpensWithoutAPrompt() throws Exception {
		File dataset = JavaSeisViewerTest.makeDataset(tmp.toPath());
		MainFrame frame = open();
		pressed(frame, "Tool widgets", "Open the tool panel");
		press(shown(frame, ToolPanel.class), "JavaSeis Viewer");
		JavaSeisViewerWidget w = shown(frame, JavaSeisViewerWidget.class);
		drive(onChooser(dataset));
		// The chooser's first button opens the file chooser that the onChooser step answers with
		// the dataset.
		SwingUtilities.invokeAndWait(() -> find(w.datasetChooser, JButton.class).get(0).doClick());
		assertEquals(8, w.gridTable.getRowCount());
	}

	@Test
	void correctionProfilesRestoredOnTablesWithoutOutColumns() throws Exception {
		stations(",Value,Weight", 10, 4);
		new File(folder, "statics").mkdirs();
		Files.writeString(new File(folder, "statics/levels.txt").toPath(), "10 2 1 0.5\n");
		MainFrame frame = open();
		Step no = new Step(w -> !find(w, javax.swing.JOptionPane.class).isEmpty(), click("No"));
		// The dialog's Save comes first, then two option-pane questions, each answered No.
		drive(on(ProfileConfirmDialog.class, click("Save")), no, no);
		pressed(frame, "Models", "Correction profiles");
		assertArrayEquals(new double[] { 0 }, column("Station", "OutA1"));
		assertArrayEquals(new double[] { 0 }, column("Receiver", "OutB1"));
	}

	@Test
	void sectionTracesReachTheModelBase() throws Exception {
		table("Station", "Station_i,X,Y,Elevation", new double[] { 1, 0, 0, 10 }, new double[] { 2, 100, 0, 10 },
			new double[] { 3, 0, 100, 20 }, new double[] { 4, 100, 100, 20 });
		// Queues the setup dialog's answers through VelocityModelTest's helper before the window
		// opens.
		VelocityModelTest.build("Eikonal 3-D model", "section");
		pressed(open(), "Models", "Eikonal model section traces");
		DataFile file = new DataFile();
		file.open(AppContext.getInstance().outputDirectory() + "section.sgy");
		// One sample per vertical node means each section trace runs down to the model base.
		assertEquals(AppContext.getInstance().getEikonalModel().getNz(), file.getFormat().sampleCount);
	}
}
