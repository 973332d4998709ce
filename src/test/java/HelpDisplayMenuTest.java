/*
 * Drives the Help and Display menus of the main window the way a user would: each test opens the
 * frame, finds a menu on its bar and an item in that menu by exact text, clicks it on the event
 * thread, and then checks the desktop's internal frames or the stored user preferences. Around
 * every test the three preference keys are saved and cleared, then put back. The shared sequence
 * state is reset to 0 before and after. Each test therefore starts from defaults and leaves the
 * user's own settings as they were.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The Help and Display menus as the project window (MainFrame) builds them: each item through the menu.
@Timeout(60)
public class HelpDisplayMenuTest extends SwingDriver {
	/**
	 * The preference keys the menus write. Each is cleared before a test and restored after it.
	 */
	static final String[] KEYS = { "displayMode", "sequenceState", "showToolTips" };
	/**
	 * The user root node holds the real preferences of whoever runs the tests, which is why they
	 * are saved and restored.
	 */
	final Preferences prefs = Preferences.userRoot();
	/**
	 * saved[i] holds the value of KEYS[i] from before the test, or null where the key was absent.
	 */
	final String[] saved = new String[KEYS.length];
	MainFrame frame;

	@BeforeEach
	void keepPreferences() {
		// Values must be read before the keys are removed on the next line, or nothing would be
		// left to restore.
		for (int i = 0; i < KEYS.length; i++) saved[i] = prefs.get(KEYS[i], null);
		for (String key : KEYS) prefs.remove(key);
		// The sequence state lives on a singleton shared by all tests, so a value set by one test
		// would otherwise reach the next.
		AppContext2.getInstance().sequenceState = 0;
	}

	@AfterEach
	void restorePreferences() {
		// A key that was absent is removed rather than put, so a value written by the test does
		// not stay behind.
		for (int i = 0; i < KEYS.length; i++)
			if (saved[i] == null) prefs.remove(KEYS[i]); else prefs.put(KEYS[i], saved[i]);
		AppContext2.getInstance().sequenceState = 0;
	}

	/**
	 * Also stores the opened frame in the field, so tests can inspect its desktop. The first menu
	 * whose text matches exactly is returned.
	 */
	JMenu open(String menu) throws Exception {
		frame = open();
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (menu.equals(bar.getMenu(i).getText())) return bar.getMenu(i);
		// fail throws, so this return never completes; its generic result type lets it stand as a
		// JMenu.
		return fail("no menu " + menu);
	}

	static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) return menu.getItem(i);
		return fail("no item " + text);
	}

	static void click(JMenu menu, String text) throws Exception {
		JMenuItem item = item(menu, text);
		// invokeAndWait makes the click and its actions finish on the event thread before the
		// assertions run.
		SwingUtilities.invokeAndWait(item::doClick);
	}

	@Test
	void reloadViewOpensInTheDesktop() throws Exception {
		click(open("Help"), "Reload view");
		assertEquals(1, frame.getDesktop().getAllFrames().length);
		assertTrue(((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent() instanceof ReloadView);
	}

	@Test
	void systemWidgetOpensInTheDesktop() throws Exception {
		click(open("Display"), "System widget");
		assertEquals("System", frame.getDesktop().getAllFrames()[0].getTitle());
		assertTrue(((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent() instanceof SystemWidget);
	}

	@Test
	void closeAllViewsEmptiesTheDesktop() throws Exception {
		JMenu display = open("Display");
		click(display, "System widget");
		// Two widgets are opened so that "Close all views" has more than one frame to remove.
		click(display, "System widget");
		click(display, "Close all views");
		assertEquals(0, frame.getDesktop().getAllFrames().length);
	}

	@Test
	void theFullModeMenuSwitchesToViewMode() throws Exception {
		click(open("Display"), "Switch to view mode");
		// The default of -9 tells an absent key apart from any mode value.
		assertEquals(AppContext2.MODE_VIEW, prefs.getInt("displayMode", -9));
	}

	@Test
	void theLimitedModeMenuSwitchesToFullMode() throws Exception {
		// Set before the frame opens, since the Display menu is read as built at that point.
		prefs.putInt("displayMode", AppContext2.MODE_LIMITED);
		JMenu display = open("Display");
		// The limited-mode menu has no Refresh item, so item's fail raises AssertionFailedError,
		// which assertThrows expects.
		assertThrows(org.opentest4j.AssertionFailedError.class, () -> item(display, "Refresh"));
		click(display, "Full mode");
		assertEquals(AppContext2.MODE_FULL, prefs.getInt("displayMode", -9));
	}

	@Test
	void toolTipsToggleIsKept() throws Exception {
		JMenu display = open("Display");
		click(display, "Show tool tips");
		// The default here is true, so one click from the default must have stored false.
		assertFalse(prefs.getBoolean("showToolTips", true));
		assertFalse(((javax.swing.JCheckBoxMenuItem) item(display, "Show tool tips")).getState());
	}

	@Test
	void sequenceSwitchesAreKeptAndShown() throws Exception {
		// With the state at -1 the manual item is the one marked current. "Sequence off" then
		// stores -2 and "Auto sequence" stores 0.
		AppContext2.getInstance().sequenceState = -1;
		JMenu display = open("Display");
		assertTrue(item(display, "Manual sequence (current)").isSelected());
		click(display, "Sequence off");
		assertEquals(-2, prefs.getInt("sequenceState", 0));
		click(display, "Auto sequence");
		// The default of -9 ensures that a missing key is not mistaken for the expected 0.
		assertEquals(0, prefs.getInt("sequenceState", -9));
	}
}
