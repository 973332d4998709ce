import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// A project's data reach the main window's jobs: surveys imported from the start dialog (SEG-Y, GLI), each job run
// from its menu item on what the import wrote into the project.
@Timeout(60)
public class ProjectDataTest extends StartDriver {

	File segy(String name, int traces) throws Exception {
		return SegyFiles.write(new File(tmp, name + ".sgy"), traces);
	}

	@Test
	void anImportedSurveyIsListedAndSortedByCdp() throws Exception {
		MainFrame frame = importSegy(segy("line", 3), segy("more", 2));
		item(frame, "Utilities", "Data viewer").doClick();
		int shown = 0;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "traces".equals(f.getTitle())) shown = find(f, JTable.class).get(0).getRowCount();
		assertEquals(5, shown);
		item(frame, "Processing", "Sort by CDP").doClick();
		assertEquals(5 * 48, new File(new File(folder, frame.getTitle()), "sort_cdp.sorted").length());
	}

	@Test
	void gliStationsJoinTheImportedTracesInTheColumnExport() throws Exception {
		importSegy(segy("line", 2));
		closeAll();
		MainFrame frame = importGli(new File(tmp, "line.gli"), "S 200 0 0 15", "S 201 10 0 16", "R 300 20 0 5.5", "R 301 30 0 6.5");
		File out = new File(tmp, "export.txt");
		drive(on(ExportDialog.class, w -> {
			ExportDialog d = (ExportDialog) w;
			d.fileChooser.setPath(out.getPath());
			d.primaryList.setSelectedValue("Elevation", false);
			d.secondaryList.setSelectedValue("Elevation", false);
			d.tertiaryList.setSelectedValue("cdp", false);
			press(d, "Export");
		}));
		item(frame, "Tables", "Export columns").doClick();
		assertEquals(List.of("Source.Elevation,Receiver.Elevation,Trace.cdp", "15.0,5.5,50", "16.0,6.5,51"), Files.readAllLines(out.toPath()));
	}

	@Test
	void theLayerSelectionShowsTheStationsAndARightClickSelectsTraces() throws Exception {
		MainFrame frame = importSegy(segy("line", 3));
		item(frame, "Views", "Layer selection").doClick();
		LayerSelectionPanel panel = (LayerSelectionPanel) ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
		MapPanel map = LineCachesTest.paint(panel.mapView);
		LineCachesTest.press(map, (int) (map.context.transform.getScaleX() * 10 + map.context.transform.getOffsetX()),
			(int) map.context.transform.getOffsetY(), MouseEvent.BUTTON3);
		assertEquals(3, AppContext.getInstance().traces.getRowCount());
	}

	// the imported stations, with a one-layer model added to the project database: surface 100 m over a 500 m/s
	// layer down to 40 m, 2000 m/s below; 50 m over the same
	@Test
	void staticCorrectionsRunOnTheImportedStations() throws Exception {
		importGli(new File(tmp, PROJECT + ".gli"), "S 1 0 0 100", "S 2 200 0 50", "R 3 100 0 80");
		DataStore2 store = AppContext.getInstance().getDataStore();
		for (String model : new String[] { "Velocity0\" DOUBLE PRECISION DEFAULT 500", "Depth0\" DOUBLE PRECISION DEFAULT 40", "Velocity1\" DOUBLE PRECISION DEFAULT 2000" })
			for (String table : new String[] { "Station", "Receiver" }) store.submit("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + model);
		drive(on(WizardDialog2.class, click("Next >")), on(WizardDialog2.class, click("Finish")));
		item(open(), "Models", "Static corrections").doClick();
		DataTable3 back = store.query("Station", "SELECT * FROM \"Station\" ORDER BY 1", 0);
		int column = back.getColumnIndex("ST_statics");
		// to the datum at 0 m: 60 m at 500 m/s and 40 m at 2000 m/s; 10 m and 40 m
		assertArrayEquals(new double[] { -140, -40 }, new double[] { back.getDouble(0, column), back.getDouble(1, column) }, 1e-3);
	}
}
