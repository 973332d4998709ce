/*
 * Drives the Processing menu of a project window in advanced mode and checks the shared parameters
 * in AppContext. Each test opens the window after advanced mode is set and the context is reset,
 * and the mode is switched back afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The Processing menu (MainMenu2) of the main window opened on a project: parameters, reset (its sorts:
// BackgroundTasksTest).
@Timeout(60)
public class ProcessingMenuTest extends SwingDriver {
	MainFrame frame;

	@BeforeEach
	void openProjectWindow() throws Exception {
		// Advanced mode is set before reset and before the window opens.
		AppContext.getInstance().advancedMode = true;
		AppContext.getInstance().reset();
		frame = open();
	}

	@AfterEach
	void normalMode() {
		// Turned off again so later tests run in normal mode.
		AppContext.getInstance().advancedMode = false;
		AppContext.getInstance().reset();
	}

	void choose(String text) throws Exception {
		// The item is clicked on the event thread, and invokeAndWait waits for its handler to
		// finish.
		SwingUtilities.invokeAndWait(item(frame, "Processing", text)::doClick);
	}

	@Test
	void parametersAreSetFromTheDialog() throws Exception {
		// The dialog handler is registered before the menu is chosen, since choosing blocks until
		// the dialog has been handled.
		drive(on(JDialog.class, w -> {
			List<JTextField> fields = find(w, JTextField.class);
			fields.get(0).setText("3000");
			fields.get(1).setText("50");
			fields.get(2).setText("10");
			fields.get(3).setText("90000");
			press(w, "Apply");
		}));
		choose("Parameters");
		Parameters p = AppContext.getInstance().parameters;
		// The upper bound typed as 90000 is expected back as 50000.
		assertArrayEquals(new double[] { 3000, 50, 10, 50000 }, new double[] { p.span, p.step, p.lowerBound, p.upperBound });
	}

	@Test
	void resetRestoresTheDefaultParameters() throws Exception {
		AppContext.getInstance().parameters.span = 5000;
		choose("Reset");
		assertEquals(2000.0, AppContext.getInstance().parameters.span);
	}
}
