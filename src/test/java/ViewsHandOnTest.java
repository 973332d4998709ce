import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Views > Profiles, Trace cells and Marker style, Utilities > Import, each from App.main on a project that
// the program's imports made of files written here.
@Timeout(60)
public class ViewsHandOnTest extends StartDriver {

	// project p of a GLI survey: sources at x 0 (elevation 15) and 100 (25), a receiver at 50 (20), all on y 0
	MainFrame gli() throws Exception {
		return importGli(new File(tmp, PROJECT + ".gli"), "S 200 0 0 15", "S 201 100 0 25", "R 300 50 0 20");
	}

	static <T> T shown(MainFrame frame, Class<T> kind) {
		return ViewsSettingsModelsTest.shown(frame, kind);
	}

	@Test
	void aProfileDrawnAcrossTheStationsFollowsTheirElevations() throws Exception {
		MainFrame frame = gli();
		ViewsSettingsModelsTest.pressed(frame, "Views", "Profiles");
		ProfileView view = shown(frame, ProfileView.class);
		ViewsSettingsModelsTest.paint(view.map);
		// Each event is id, x, button: press at x 0, drag to 50, release at 100, all on y 0.
		ViewsSettingsModelsTest.mouse(view.map, new double[] { MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1 },
			new double[] { MouseEvent.MOUSE_DRAGGED, 50, 0 }, new double[] { MouseEvent.MOUSE_RELEASED, 100, MouseEvent.BUTTON1 });
		// the surface along the line from x 0 to 100: at each end the elevation of the station there
		assertTrue(view.profile.computed);
		// The profile has 200 samples; the first lies at source 200 (15) and the last at source
		// 201 (25).
		assertEquals(15, view.profile.depthGrid[0][0], 0.01);
		assertEquals(25, view.profile.depthGrid[0][199], 0.01);
	}

	@Test
	void aTraceCellsTracesReachTraceViewAtTheirFilesInterval() throws Exception {
		// six traces of 400 samples of 2 ms, a spike at 100 ms
		MainFrame frame = importSegy(SegyFiles.write(new File(tmp, "line.sgy"), 6, 400, 2000, (i, j) -> j == 50 ? 1 : 0));
		selectTraces(frame, 30, 0);
		ViewsSettingsModelsTest.pressed(frame, "Views", "Trace cells");
		// the project reopened: no traces are current, the cells are those made before
		frame = (MainFrame) Launcher.openProject("line", null);
		ViewsSettingsModelsTest.pressed(frame, "Views", "Trace cells");
		MapPanel map = LineCachesTest.paint((MapPanel) ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent());
		ViewTransform t = map.context.transform;
		// The world point (1020, 2005) converted to pixels through the map's scale and offset.
		SwingUtilities.invokeAndWait(() -> LineCachesTest.press(map, (int) (t.getScaleX() * 1020 + t.getOffsetX()),
			(int) (t.getScaleY() * 2005 + t.getOffsetY()), MouseEvent.BUTTON1));
		ViewsSettingsModelsTest.pressed(frame, "Views", "Trace view");
		DataSeries trace = shown(frame, TraceView.class).getParts().plot.data.getRecord(0).getSeries();
		// The file's 2000 µs interval is reported in milliseconds.
		assertEquals(2, trace.getSampleInterval());
		float[] samples = new float[trace.getSampleCount()];
		trace.getSamples(samples);
		int peak = 0;
		for (int j = 0; j < samples.length; j++) if (samples[j] > samples[peak]) peak = j;
		// The spike at sample 50, times 2 ms, gives 100 ms.
		assertEquals(100, peak * trace.getSampleInterval());
	}

	@Test
	void utilitiesImportPutsTheGliFilesStationsInTheStationTable() throws Exception {
		// the open project "line" of three traces (sources 200-202 at x 0-20, receivers 300-302), a column added to its
		// station tables; a GLI file named otherwise, of one station it has and one it has not
		MainFrame frame = importSegy(SegyFiles.write(new File(tmp, "line.sgy"), 3));
		drive(on(PickDialog.class, w -> {
			((PickDialog) w).valueField.setText("Depth0");
			press(w, "OK");
		}));
		item(frame, "Tables", "Add a column").doClick();
		selectTraces(frame, 40, 0);
		// The count of taken traces before the import; the same selection afterwards must give the
		// same count.
		int taken = AppContext.getInstance().traces.getRowCount();
		File again = new File(tmp, "util.gli");
		// Station 201 exists and gets the new y 5 and elevation 31; station 210 is new.
		Files.write(again.toPath(), List.of("S 201 10 5 31", "S 210 0 10 30"));
		drive(onChooser(again));
		item(frame, "Utilities", "Import").doClick();
		assertEquals("line", AppContext.getInstance().getCurrentName());
		// The import adds no traces.
		assertEquals(3, AppContext.getInstance().getTableSource().getTable().getRowCount());
		DataTable3 stored = AppContext.getInstance().getDataStore().query("Station", "SELECT * FROM \"Station\" ORDER BY 1", 0);
		// The new station 210 is appended after the existing 200 to 202.
		assertEquals(List.of(200, 201, 202, 210), List.of(stored.getInt(0, 0), stored.getInt(1, 0), stored.getInt(2, 0), stored.getInt(3, 0)));
		assertEquals(5, stored.getDouble(1, stored.getColumnIndex("Y")));
		assertEquals(31, stored.getDouble(1, stored.getColumnIndex("Elevation")));
		// The column added earlier survives the import.
		assertTrue(stored.hasColumn("Depth0"));
		// and the project's working table, which the maps draw: its traces are taken as before
		DataTable3 shown = AppContext.getInstance().getFirstTable();
		// The mapper turns station 210 into its row in the working table.
		assertEquals(30, shown.getDouble(AppContext.getInstance().getFirstMapper().get(210), shown.getColumnIndex("Elevation")));
		selectTraces(frame, 40, 0);
		// Without a nonzero count, the equality below would hold even if no traces were taken.
		assertTrue(taken > 0);
		assertEquals(taken, AppContext.getInstance().traces.getRowCount());
	}

	@Test
	void theMarkerColourChosenOrTheDefaultIsSeenOnTheMap() throws Exception {
		MainFrame frame = gli();
		try {
			ViewsSettingsModelsTest.pressed(frame, "Views", "Marker style");
			ColorSettingsPanel style = shown(frame, ColorSettingsPanel.class);
			// This step waits for the window that holds a colour chooser, which Choose... opens
			// below.
			drive(new Step(w -> !find(w, JColorChooser.class).isEmpty(), w -> {
				find(w, JColorChooser.class).get(0).setColor(Color.RED);
				press(w, "OK");
			}));
			// Order matters: Use default is pressed before Choose..., so red is the last choice
			// and is what the map shows.
			SwingUtilities.invokeAndWait(() -> {
				style.sizeField.setText("9");
				style.sizeField.postActionEvent();
				style.setValue(Kind.Plus);
				press(style, "Use default");
				press(style, "Choose...");
			});
			ViewsSettingsModelsTest.pressed(frame, "Views", "Layer selection");
			MapPanel map = shown(frame, LayerSelectionPanel.class).mapView;
			// the source station at x 0, y 0: a plus 9 pixels wide
			BufferedImage image = ViewsSettingsModelsTest.paint(map);
			// World (0, 0), the station at x 0, lies at the transform's offset in pixels.
			int x = (int) map.context.transform.getOffsetX(), y = (int) map.context.transform.getOffsetY();
			// The plus reaches 4 pixels right and 4 up from its centre, making it 9 wide.
			assertEquals(Color.RED.getRGB(), image.getRGB(x + 4, y));
			assertEquals(Color.RED.getRGB(), image.getRGB(x, y - 4));
			SwingUtilities.invokeAndWait(() -> press(style, "Use default"));
			image = ViewsSettingsModelsTest.paint(map);
			assertEquals(Color.BLACK.getRGB(), image.getRGB(x + 4, y));
			// (4, 4) is off the plus's arms, so it stays background.
			assertNotEquals(Color.BLACK.getRGB(), image.getRGB(x + 4, y + 4));
		} finally {
			// Colour entries are cleared so red does not carry into other tests.
			AppContext.getInstance().colorSettings.clearEntries();
		}
	}
}
