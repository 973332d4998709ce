/*
 * Checks the project window that Open project builds: its menu bar, its desktop of internal frames
 * and the dialogs its menus open. Tests open the window through the start dialog or open(), then
 * click menu items on the event thread. Frames are opened through the session or a menu item, and
 * their positions and titles are read back from the desktop.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The project window Open project builds (MainFrame): its menus and desktop, views opened from a menu.
@Timeout(60)
public class ProjectWindowTest extends StartDriver {

	@Test
	void theProjectWindowHasItsMenusAndDesktopAndOpensViewsByName() throws Exception {
		// The click on Open project is registered before run shows the start dialog.
		drive(on(ImportDialog2.class, click("Open project")));
		MainFrame frame = (MainFrame) run();
		// The window is titled with the project folder's name.
		assertEquals(folder.getName(), frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++) menus.add(bar.getMenu(i).getText());
		assertTrue(menus.containsAll(List.of("Tools", "Tool widgets", "Database", "Window")), menus.toString());
		// The first item of Tool widgets is expected to open one internal frame holding a
		// ToolPanel.
		javax.swing.SwingUtilities.invokeAndWait(() -> bar.getMenu(menus.indexOf("Tool widgets")).getItem(0).doClick());
		assertEquals(1, frame.getDesktop().getAllFrames().length);
		assertEquals("Tool widgets", frame.getDesktop().getAllFrames()[0].getTitle());
		assertTrue(((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent() instanceof ToolPanel);
	}

	@Test
	void theWindowMenuCascadesTilesAndListsEachFrame() throws Exception {
		MainFrame frame = open();
		JMenuBar bar = frame.getJMenuBar();
		WindowMenu menu = (WindowMenu) bar.getMenu(bar.getMenuCount() - 1);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			AppContext2.getInstance().session().open(SystemWidget.class.getName(), "a", "a", true);
			AppContext2.getInstance().session().open(ReloadView.class.getName(), "b", "b", true);
			// menuSelected rebuilds the menu's items from the frames open at that moment.
			menu.menuSelected(null);
		});
		javax.swing.JInternalFrame[] frames = frame.getDesktop().getAllFrames();
		assertEquals(2, frames.length);
		List<String> items = new ArrayList<String>();
		// Null entries, which getItem gives for non-menu-item components, are skipped.
		for (int i = 0; i < menu.getItemCount(); i++) if (menu.getItem(i) != null) items.add(menu.getItem(i).getText());
		assertEquals(List.of("Cascade", "Tile"), items.subList(0, 2));
		assertTrue(items.containsAll(List.of("a", "b")), items.toString());
		javax.swing.SwingUtilities.invokeAndWait(() -> menu.getItem(0).doClick());
		// Cascade offsets the two frames by 24 pixels.
		assertEquals(24, Math.abs(frames[0].getX() - frames[1].getX()));
		javax.swing.SwingUtilities.invokeAndWait(() -> menu.getItem(1).doClick());
		// Tile puts the two frames side by side: their x differs by half the desktop width and
		// their y is equal.
		assertEquals(frame.getDesktop().getWidth() / 2, Math.abs(frames[0].getX() - frames[1].getX()));
		assertEquals(frames[0].getY(), frames[1].getY());
	}

	@Test
	void theToolsMenuOpensTheHelpDialog() throws Exception {
		javax.swing.JMenuItem help = item(open(), "Tools", "Help");
		java.awt.Window[] found = new java.awt.Window[1];
		// Polls every 100 ms for a showing help dialog and disposes it, so the click can return
		// even if the dialog blocks.
		javax.swing.Timer timer = new javax.swing.Timer(100, e -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof HelpDialog && w.isShowing()) { found[0] = w; w.dispose(); }
		});
		timer.start();
		javax.swing.SwingUtilities.invokeAndWait(() -> help.doClick());
		// Waits up to 50 * 100 ms = 5 s for the timer to find the dialog.
		for (int i = 0; i < 50 && found[0] == null; i++) Thread.sleep(100);
		timer.stop();
		assertNotNull(found[0], "the help dialog opens");
	}
}
