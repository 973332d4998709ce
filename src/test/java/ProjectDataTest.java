/*
 * Imports SEG-Y and GLI surveys through the start dialog and runs main-window jobs on what the
 * import wrote. segy writes a small test file into tmp. Each test opens a view or runs a menu
 * item, then checks a table's row count, a written file or the trace selection.
 */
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
		// The two files hold 3 and 2 traces, so 5 rows are expected.
		MainFrame frame = importSegy(segy("line", 3), segy("more", 2));
		item(frame, "Utilities", "Data viewer").doClick();
		int shown = 0;
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "traces".equals(f.getTitle())) shown = find(f, JTable.class).get(0).getRowCount();
		assertEquals(5, shown);
		item(frame, "Processing", "Sort by CDP").doClick();
		// The sort file is expected to be 48 bytes for each of the 5 traces.
		assertEquals(5 * 48, new File(new File(folder, frame.getTitle()), "sort_cdp.sorted").length());
	}

	@Test
	void gliStationsJoinTheImportedTracesInTheColumnExport() throws Exception {
		importSegy(segy("line", 2));
		// Windows from the SEG-Y import are closed before the GLI import opens the project again.
		closeAll();
		// Sources 200 and 201 are at elevations 15 and 16, receivers 300 and 301 at 5.5 and 6.5,
		// matching the station numbers written for traces 0 and 1.
		MainFrame frame = importGli(new File(tmp, "line.gli"), "S 200 0 0 15", "S 201 10 0 16", "R 300 20 0 5.5", "R 301 30 0 6.5");
		File out = new File(tmp, "export.txt");
		// The export dialog's handler is registered before the menu item that opens it.
		drive(on(ExportDialog.class, w -> {
			ExportDialog d = (ExportDialog) w;
			d.fileChooser.setPath(out.getPath());
			d.primaryList.setSelectedValue("Elevation", false);
			d.secondaryList.setSelectedValue("Elevation", false);
			d.tertiaryList.setSelectedValue("cdp", false);
			press(d, "Export");
		}));
		item(frame, "Tables", "Export columns").doClick();
		// Trace 0 has source 200, receiver 300 and CDP 50; trace 1 has source 201, receiver 301
		// and CDP 51.
		assertEquals(List.of("Source.Elevation,Receiver.Elevation,Trace.cdp", "15.0,5.5,50", "16.0,6.5,51"), Files.readAllLines(out.toPath()));
	}

	@Test
	void theLayerSelectionShowsTheStationsAndARightClickSelectsTraces() throws Exception {
		MainFrame frame = importSegy(segy("line", 3));
		item(frame, "Views", "Layer selection").doClick();
		LayerSelectionPanel panel = (LayerSelectionPanel) ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
		MapPanel map = LineCachesTest.paint(panel.mapView);
		// A right-button press at world x = 10 on the map's y-offset row.
		LineCachesTest.press(map, (int) (map.context.transform.getScaleX() * 10 + map.context.transform.getOffsetX()),
			(int) map.context.transform.getOffsetY(), MouseEvent.BUTTON3);
		assertEquals(3, AppContext.getInstance().traces.getRowCount());
	}
}
