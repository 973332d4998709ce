/*
 * Covers the start dialog shown by App.main: its buttons, Browse, and the windows that Open
 * project, Synthetic 2D and Help lead to. Each test queues its steps with drive before calling
 * run, so the driver thread is already polling when the dialog appears. The steps act on the
 * dialog from the event thread and record what they read in lists or arrays, which are checked
 * after run.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The start jobs, each run from App.main with the start dialog (ImportDialog2) driven from another thread.
@Timeout(60)
public class StartTest extends StartDriver {

	@Test
	void startDialogShowsItsButtons() {
		List<String> labels = new ArrayList<String>();
		drive(on(ImportDialog2.class, w -> {
			// find walks the component tree depth first, so the labels follow the order in which
			// the dialog holds its buttons.
			for (AbstractButton b : find((Container) w, AbstractButton.class)) labels.add(b.getText());
			press(w, "Cancel");
		}));
		run();
		assertEquals(List.of("Browse", "Open project", "Synthetic 2D", "Import SEG-Y", "Import SEG-Y (header settings)", "Import marine 2D",
			"Import GLI", "Merge", "Import multiple", "Help", "Cancel"), labels);
	}

	@Test
	void browseSetsTheWorkingDirectoryAndRefusesABadPath() {
		File chosen = new File(folder, "work");
		chosen.mkdir();
		String[] shown = new String[2];
		// The first Browse picks an existing folder; the second picks a path whose parent does not
		// exist either.
		drive(on(ImportDialog2.class, click("Browse")), onChooser(chosen), on(ImportDialog2.class, w -> {
			shown[0] = ((ImportDialog2) w).messageLabel.getText();
			press(w, "Browse");
		}), onChooser(new File(folder, "missing/deeper")), on(ImportDialog2.class, w -> {
			shown[1] = ((ImportDialog2) w).messageLabel.getText();
			press(w, "Cancel");
		}));
		run();
		assertEquals(chosen.getAbsolutePath(), shown[0]);
		// After the refused path, the label and the current path still show the first folder.
		assertEquals(chosen.getAbsolutePath(), shown[1]);
		assertEquals(chosen.getAbsolutePath(), AppContext2.getInstance().getCurrentPath());
	}

	@Test
	void openProjectOpensTheMainFrame() {
		drive(on(ImportDialog2.class, click("Open project")));
		JFrame frame = run();
		assertTrue(frame instanceof MainFrame);
		assertTrue(frame.isShowing());
		// The window is titled after the working folder, which Open project takes as the project.
		assertEquals(folder.getName(), frame.getTitle());
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) menus.add(frame.getJMenuBar().getMenu(i).getText());
		assertTrue(menus.containsAll(List.of("Tools", "Tool widgets", "Database", "Window")), menus.toString());
		assertEquals(1, find(frame.getContentPane(), Desktop.class).size());
		// the opened folder is the project: its data item and range are kept in it
		item((MainFrame) frame, "Settings", "Data item and range").doClick();
		// Apply on the panel this menu item opens must write item.properties into that folder.
		press(find(frame.getContentPane(), SettingsPanel3.class).get(0), "Apply");
		assertTrue(new File(folder, "item.properties").exists());
	}

	@Test
	void synthetic2DOpensTheMainWindow() {
		drive(on(ImportDialog2.class, click("Synthetic 2D")));
		JFrame frame = run();
		// Synthetic 2D leads to a MainWindow, not the MainFrame that Open project gives.
		assertTrue(frame instanceof MainWindow);
		assertTrue(frame.isShowing());
		assertEquals(1, find(frame.getContentPane(), MainPanel.class).size());
	}

	@Test
	void helpOpensTheHelpDialog() {
		String[] title = new String[1];
		drive(on(ImportDialog2.class, click("Help")), on(HelpDialog.class, w -> {
			title[0] = ((HelpDialog) w).getTitle();
			press(w, "Close");
		}), on(ImportDialog2.class, click("Cancel")));
		run();
		assertEquals("Help", title[0]);
	}
}
