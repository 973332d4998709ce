import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// From App.main on projects that the program's imports made of the test's own SEG-Y files: control
// points on the map of Views > Lines and control points, Views > Layer view at the traces' X, Y, peak / trough
// picks on Project traces and on synthetic shot records, the start dialog again after a cancelled import wizard.
@Timeout(120)
public class LinesPicksStartTest extends StartDriver {

	// the samples of a file of six traces at this interval (ms; the traces at X 1000 + 10 i, Y 2000): trace i a spike
	// of 2 at 20 + 4 i ms on a 25 Hz sine of amplitude 0.5
	static SegyFiles.Samples at(int ms) {
		// Sample j lies at ms * j, so the spike appears only where that time equals 20 + 4 i
		// exactly. At 2 ms trace 5 has it at j = 20 (40 ms); at 1 ms it is at j = 40. The sine's
		// period is 40 ms.
		return (i, j) -> (float) (0.5 * Math.sin(2 * Math.PI * 25 * 0.001 * ms * j)) + (ms * j == 20 + 4 * i ? 2 : 0);
	}

	File segy(String name, int ms) throws Exception {
		// 200 / ms samples, so both intervals span 200 ms. The interval is passed in microseconds,
		// as SEG-Y headers hold it.
		return SegyFiles.write(new File(tmp, name), 6, 200 / ms, 1000 * ms, at(ms));
	}

	// a survey of one file at 2 ms imported, its traces selected on the Layer selection
	MainFrame imported() throws Exception {
		MainFrame frame = importSegy(segy("line.sgy", 2));
		selectTraces(frame, 30, 0);
		return frame;
	}

	// the map of the view that the Views item opened, over x 990..1060, y 1965..2035 (painted 200 pixels square)
	static MapPanel viewMap(MainFrame frame, String item) throws Exception {
		// One-element array so the lambda run by invokeAndWait can hand the map back.
		MapPanel[] map = new MapPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			item(frame, "Views", item).doClick();
			Object view = ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent();
			// A LayerView holds its map among its parts; the other views are the map itself.
			map[0] = view instanceof LayerView ? ((LayerView) view).getParts().map : (MapPanel) view;
			// 70 world units on 200 pixels (about 2.9 pixels a unit), with the traces at
			// 1000..1050 and 2000 inside.
			map[0].context.transform.setMinimum(990, 1965);
			map[0].context.transform.setMaximum(1060, 2035);
		});
		return map[0];
	}

	static BufferedImage paint(MapPanel map) throws Exception {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			map.view.setSize(200, 200);
			map.paintMap(image.createGraphics());
		});
		return image;
	}

	static int[] pixel(MapPanel map, double x, double y) {
		ViewTransform t = map.context.transform;
		return new int[] { (int) (t.getScaleX() * x + t.getOffsetX()), (int) (t.getScaleY() * y + t.getOffsetY()) };
	}

	// the traces at the midpoints of their stations (X 10 + 10 i, Y 0), the map framed by the view itself
	@Test
	void threeControlPointsKeepTheSamplesOfTheTracesNearThem() throws Exception {
		File file = segy("line.sgy", 2);
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			for (int i = 0; i < 6; i++) {
				// 3600 skips the 3200-byte text header and the 400-byte binary header. Each trace
				// is 240 header bytes plus 100 four-byte samples (640). At offset 180 the header
				// holds the ensemble X and Y.
				f.seek(3600 + i * 640 + 180);
				f.writeInt(10 + 10 * i);
				f.writeInt(0);
			}
		}
		MainFrame frame = importSegy(file);
		selectTraces(frame, 30, 0);
		// Cleared in finally so the points don't stay in the session for other tests.
		PointInterpolator points = AppContext2.getInstance().session().getInterpolator();
		try {
			ViewsSettingsModelsTest.pressed(frame, "Views", "Lines and control points");
			MapPanel map = (MapPanel) ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent();
			// Painted once first so that pixel() reads the transform the view framed for itself.
			paint(map);
			for (int i : new int[] { 0, 2, 5 }) {
				int[] p = pixel(map, 10 + 10 * i, 0);
				assertTrue(p[0] >= 0 && p[0] < 200 && p[1] >= 0 && p[1] < 200, "on the map: " + i);
				SwingUtilities.invokeAndWait(() -> LineCachesTest.press(map, p[0], p[1], MouseEvent.BUTTON1));
			}
			assertEquals(3, points.pointCount());
			assertEquals(3, points.activeCount());
			// each point the trace nearest it: its spike at its time, the sine elsewhere
			int[] traces = { 0, 2, 5 };
			for (int k = 0; k < 3; k++) {
				SamplePoint point = points.points.get(k);
				assertEquals(10 + 10 * traces[k], point.worldX, 0.5);
				for (int j = 0; j < 100; j += 7) assertEquals(at(2).at(traces[k], j), point.valueAt(2 * j), 1e-4);
				// The sine is 0 at 20 and 40 ms and about -0.48 at 28 ms, so 0.5 covers it.
				assertEquals(2, point.valueAt(20 + 4 * traces[k]), 0.5);
			}
			// the three drawn on the map, on the line of the traces
			BufferedImage image = paint(map);
			for (int i : traces) {
				int[] p = pixel(map, 10 + 10 * i, 0);
				// Masked because getRGB also returns an opaque alpha byte.
				assertEquals(0x00ff00, image.getRGB(p[0], p[1]) & 0xffffff);
			}
		} finally {
			points.clear();
		}
	}

	@Test
	void layerViewMapsTheTracesAtTheirXAndY() throws Exception {
		MapPanel map = viewMap(imported(), "Layer view");
		BufferedImage image = paint(map);
		for (int i = 0; i < 6; i++) {
			// Traces lie 10 units (about 28.6 pixels) apart, so 14 pixels to the right is about
			// halfway to the next trace.
			int[] p = pixel(map, 1000 + 10 * i, 2000);
			// a dot there, none halfway to the next
			assertNotEquals(image.getRGB(p[0] + 14, p[1]), image.getRGB(p[0], p[1]), "trace " + i);
		}
	}

	// a survey of a file at 2 ms and one at 1 ms
	@Test
	void projectTracesArePickedAtTheirSpikes() throws Exception {
		importSegy(segy("coarse.sgy", 2), segy("fine.sgy", 1));
		closeAll();
		MainPanel host = SyntheticWindowTest.window();
		SyntheticWindowTest.add(host, "Project traces");
		PeakTroughOptions picking = SyntheticWindowTest.add(host, "Peak / trough picking");
		// The threshold of 1 is above the sine's 0.5 but below the spike of 2 plus the sine. 12
		// rows are 6 traces from each of the 2 files.
		picking.thresholdSlider.setValue(1);
		SwingUtilities.invokeAndWait(() -> picking.eventTypeBox.setSelectedItem("Peak"));
		DataTable2 out = SyntheticWindowTest.rerun(host);
		assertTrue(picking.success, picking.errorMessage);
		assertEquals(12, out.getRowCount());
		for (int i = 0; i < 12; i++)
			assertEquals(20 + 4 * SyntheticWindowTest.value(out, i, "header", "trace"), SyntheticWindowTest.value(out, i, "Picks", "Pick time"), 1e-6);
	}

	// the weathering model of SyntheticModulesTest's shot records: the first break at each offset the direct wave at
	// 1000 m/s or the head wave at 2000 m/s under 50 m (a delay time each side); the records' noise (up to 1.25, of
	// their five exciters) can raise a sample of the rising edge over the threshold up to 10 ms early
	@Test
	void syntheticShotRecordsArePickedAtTheirFirstBreaks() throws Exception {
		MainPanel host = SyntheticWindowTest.window();
		SweepSimulation sweep = SyntheticWindowTest.add(host, "Synthetic shot records");
		JTextField[] fields = { sweep.lineLengthField, sweep.weatheringThicknessField, sweep.weatheringVelocityField, sweep.fastVelocityField, sweep.fastStretchField,
				sweep.refractorVelocityField, sweep.maxOffsetField, sweep.recordLengthField };
		String[] values = { "10000", "50", "1000", "1500", "8000", "2000", "500", "1000" };
		for (int f = 0; f < fields.length; f++) fields[f].setText(values[f]);
		// Beyond the record length of 1000, so no reflection falls inside the record.
		for (JTextField time : sweep.reflectorTimeFields) time.setText("3000");
		PeakTroughOptions picking = SyntheticWindowTest.add(host, "Peak / trough picking");
		picking.thresholdSlider.setValue(1.5);
		SwingUtilities.invokeAndWait(() -> picking.eventTypeBox.setSelectedItem("Peak"));
		DataTable2 out = SyntheticWindowTest.rerun(host);
		assertTrue(picking.success, picking.errorMessage);
		// Delay 50 * sqrt(2000² - 1000²) / (1000 * 2000) ≈ 0.0433 s. Head waves come first beyond
		// about 173 m.
		double delay = 50 * Math.sqrt(3e6) / 2e6;
		int checked = 0;
		for (int t = 1; t < out.getRowCount(); t += 37) {
			double sx = SyntheticWindowTest.value(out, t, "Source", "X"), rx = SyntheticWindowTest.value(out, t, "Receiver", "X");
			if (sx > 5000 || rx > 5000) continue;
			double offset = SyntheticWindowTest.value(out, t, "header", "offset");
			assertEquals(Math.abs(rx - sx), offset, 1e-9);
			// Seconds times 1000 gives ms. 10.1 allows the noise's early picks of up to 10 ms.
			assertEquals(1000 * Math.min(offset / 1000, 2 * delay + offset / 2000), SyntheticWindowTest.value(out, t, "Picks", "Pick time"), 10.1);
			checked++;
		}
		// Guards against the filter leaving almost nothing checked.
		assertTrue(checked > 40);
	}

	@Test
	void aCancelledImportWizardLeadsBackToTheStartDialog() {
		int[] shown = new int[1];
		drive(on(ImportDialog2.class, click("Import SEG-Y")), on(WizardDialog2.class, click("Cancel")), on(ImportDialog2.class, w -> {
			shown[0]++;
			press(w, "Cancel");
		}));
		assertNull(run());
		assertEquals(1, shown[0]);
		assertEquals(Integer.valueOf(0), exitStatus);
	}
}
