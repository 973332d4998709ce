/*
 * Builds a five-trace project before each test, opens the main window and finds its Views menu,
 * then clicks that menu's items by position through click, which reads back the content of the
 * desktop's selected frame. One test opens the first five items on the selected traces and checks
 * the kind and data of each view. The other answers the rotation dialog from a Swing timer while
 * the menu click blocks the event thread, then puts the shared projection back as it was.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The main window's Views menu: the chart views opened on the project's current traces, and the map rotation
@Timeout(60)
class ViewsMenuTest extends SwingDriver {
	/**
	 * Set by openMainWindow before each test; every test reads the project through this window.
	 */
	MainFrame frame;
	/**
	 * Stays null if the menu bar has no menu titled Views, and then every click fails.
	 */
	JMenu views;

	// five traces (offset 10 r, cdp 100 + r, picks r % 3 + 1) of source r + 1 at x 10 r to receiver r + 1 at x 10 r,
	// trace r of the project's SEG-Y copy v.sgy (16 samples of 1 ms)
	@BeforeEach
	void openMainWindow() throws Exception {
		String[] rows = new String[5];
		double[][] stations = new double[5][];
		for (int r = 0; r < 5; r++) {
			// For r 2 the row reads 20,102,3,3,3,0,2: offset 20, cdp 102, picks 2 % 3 + 1 = 3,
			// source and receiver station 3, file 0, trace 2.
			rows[r] = 10 * r + "," + (100 + r) + "," + (r % 3 + 1) + "," + (r + 1) + "," + (r + 1) + ",0," + r;
			// Station_i, X and Y: station r + 1 at x 10 r on y 0, so station 5 lies at x 40.
			stations[r] = new double[] { r + 1, 10 * r, 0 };
		}
		traces("offset_d,cdp_d,picks_d,SourceStation_i,ReceiverStation_i,file_i,trace_i", rows);
		SegyFiles.write(new File(projectFolder(), "v.sgy"), 5, 16, 1000, (r, j) -> (float) Math.sin(r + j));
		copies("v.sgy");
		table("Station", "Station_i,X,Y", stations);
		table("Receiver", "Station_i,X,Y", stations);
		frame = open();
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) if ("Views".equals(bar.getMenu(i).getText())) views = bar.getMenu(i);
	}

	/**
	 * invokeAndWait lets the item's action finish on the event thread before the selected frame is
	 * read, so the frame returned is the one the item opened; a selected frame that is not a
	 * ContentFrame throws ClassCastException.
	 */
	Object click(int item) throws Exception {
		SwingUtilities.invokeAndWait(() -> views.getItem(item).doClick());
		return ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent();
	}

	@Test
	void eachViewOpensOnTheProjectTraces() throws Exception {
		// The views take their data from AppContext's traces, so all five must be current before
		// any item is clicked, as the next assertion checks.
		selectTraces(frame, 20, 0);
		DataTable2 traces = AppContext.getInstance().traces;
		assertEquals(5, traces.getRowCount());
		assertSame(traces, ((Counter) click(0)).getChart().data);
		assertEquals(Arrays.asList("offset", "cdp", "picks", "SourceStation", "ReceiverStation", "file", "trace"), ((TraceView) click(1)).getParts().markers.names);
		// The furthest station is at x 40, so the layer view's extent must reach past it.
		assertTrue(((LayerView) click(2)).getParts().transform.maxX() > 40);
		assertTrue(click(3) instanceof PickHistogramWidget);
		assertTrue(((SpectrumPanel) click(4)).getSignalModel().isReady());
		assertEquals(6, frame.getDesktop().getAllFrames().length);
	}

	@Test
	void rotationTakesANegativeOrigin() throws Exception {
		Projection p = AppContext.getInstance().getProjection();
		// The projection is shared through AppContext, so its origin, rotation and extent are kept
		// here and restored in the finally block for the tests that follow.
		double[] was = { p.getOriginX(), p.getOriginY(), p.getRotation(), p.getExtentX(), p.getExtentY() };
		// Fires on the event thread every 100 ms; the modal dialog's own event loop keeps
		// dispatching, so the timer can fill the dialog while the click below is still waiting. It
		// stops itself first so the dialog is filled only once.
		Timer timer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof RotationDialog && w.isShowing()) {
					((Timer) e.getSource()).stop();
					((RotationDialog) w).originXField.setText("-250.5");
					((RotationDialog) w).originYField.setText("-3");
					((RotationDialog) w).okButton.doClick();
				}
		});
		timer.start();
		SwingUtilities.invokeAndWait(() -> views.getItem(5).doClick());
		// Stops the timer even when no dialog ever showed, so it does not keep polling afterwards.
		timer.stop();
		try {
			assertEquals(-250.5, p.getOriginX(), 1e-9);
			assertEquals(-3, p.getOriginY(), 1e-9);
		} finally {
			p.setOrigin(was[0], was[1]);
			p.setRotation(was[2]);
			p.setExtent(was[3], was[4]);
		}
	}
}
