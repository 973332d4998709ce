import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The main window's Views menu: the chart views opened on the project's current traces, and the map rotation
@Timeout(60)
class ViewsMenuTest {
	MainFrame frame;
	JMenu views;

	@BeforeEach
	void openMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new MainFrame(false);
			AppContext2.getInstance().addFrame(frame);
			frame.setVisible(true);
			JMenuBar bar = frame.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) if ("Views".equals(bar.getMenu(i).getText())) views = bar.getMenu(i);
		});
	}

	@AfterEach
	void closeMainWindow() throws Exception {
		AppContext.getInstance().process(new DataTable2(), false, false);
		SwingUtilities.invokeAndWait(() -> {
			AppContext2.getInstance().frames.remove(frame);
			frame.dispose();
		});
	}

	Object click(int item) throws Exception {
		SwingUtilities.invokeAndWait(() -> views.getItem(item).doClick());
		return ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent();
	}

	@Test
	void eachViewOpensOnTheProjectTraces() throws Exception {
		DataTable2 traces = ChartViewsTest.table();
		AppContext.getInstance().process(traces, false, false);
		assertSame(traces, ((Counter) click(0)).getChart().data);
		assertEquals(Arrays.asList("offset", "cdp", "picks"), ((TraceView) click(1)).getParts().markers.names);
		assertTrue(((LayerView) click(2)).getParts().host.maxX() > 40);
		assertTrue(click(3) instanceof PickHistogramWidget);
		assertTrue(((SpectrumPanel) click(4)).getSignalModel().isReady());
		assertEquals(5, frame.getDesktop().getAllFrames().length);
	}

	@Test
	void rotationTakesANegativeOrigin() throws Exception {
		Projection p = AppContext.getInstance().getProjection();
		double[] was = { p.getOriginX(), p.getOriginY(), p.getRotation(), p.getExtentX(), p.getExtentY() };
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
