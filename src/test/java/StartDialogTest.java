import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The start dialog (ImportDialog2) and the windows its choices open, as Launcher builds them.
@Timeout(60)
public class StartDialogTest extends SwingDriver {

	@Test
	void showsItsButtonsAndEachChoiceIsItsResult() {
		List<String> labels = new ArrayList<String>();
		drive(on(ImportDialog2.class, w -> {
			for (AbstractButton b : find((Container) w, AbstractButton.class)) labels.add(b.getText());
			press(w, "Synthetic 2D");
		}));
		assertEquals(DialogResult.Synthetic2D, new ImportDialog2("start", 1).result);
		assertEquals(List.of("Browse", "Open project", "Synthetic 2D", "Import SEG-Y", "Import SEG-Y (header settings)", "Import marine 2D",
			"Import GLI", "Merge", "Import multiple", "Help", "Cancel"), labels);
		drive(on(ImportDialog2.class, click("Import SEG-Y (header settings)")));
		assertEquals(DialogResult.ImportSegy, new ImportDialog2("start", 1).result);
		drive(on(ImportDialog2.class, click("Cancel")));
		assertEquals(DialogResult.Cancel, new ImportDialog2("start", 1).result);
	}

	@Test
	void browseSetsTheWorkingDirectoryAndRefusesABadPath() {
		File chosen = new File(folder, "work");
		chosen.mkdir();
		String[] shown = new String[2];
		drive(on(ImportDialog2.class, click("Browse")), onChooser(chosen), on(ImportDialog2.class, w -> {
			shown[0] = ((ImportDialog2) w).messageLabel.getText();
			press(w, "Browse");
		}), onChooser(new File(folder, "missing/deeper")), on(ImportDialog2.class, w -> {
			shown[1] = ((ImportDialog2) w).messageLabel.getText();
			press(w, "Cancel");
		}));
		new ImportDialog2("start", 1);
		assertEquals(chosen.getAbsolutePath(), shown[0]);
		assertEquals(chosen.getAbsolutePath(), shown[1]);
		assertEquals(chosen.getAbsolutePath(), AppContext2.getInstance().getCurrentPath());
	}

	@Test
	void helpOpensTheHelpDialog() {
		String[] title = new String[1];
		drive(on(ImportDialog2.class, click("Help")), on(HelpDialog.class, w -> {
			title[0] = ((HelpDialog) w).getTitle();
			press(w, "Close");
		}), on(ImportDialog2.class, click("Cancel")));
		new ImportDialog2("start", 1);
		assertEquals("Help", title[0]);
	}

	@Test
	void theProjectWindowHasItsMenusAndDesktopAndOpensViewsByName() throws Exception {
		StartupChecker checker = new StartupChecker(false);
		assertTrue(checker.valid);
		AppContext.getInstance().setCurrentName((String) AppContext2.getInstance().properties.get("name"));
		MainFrame frame = new MainFrame(checker.restored);
		AppContext2.getInstance().addFrame(frame);
		frame.setVisible(true);
		assertEquals(folder.getName(), frame.getTitle());
		JMenuBar bar = frame.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++) menus.add(bar.getMenu(i).getText());
		assertTrue(menus.containsAll(List.of("Tools", "Tool widgets", "Window")), menus.toString());
		javax.swing.SwingUtilities.invokeAndWait(() -> bar.getMenu(menus.indexOf("Tool widgets")).getItem(0).doClick());
		assertEquals(1, frame.getDesktop().getAllFrames().length);
		assertEquals("Tool widgets", frame.getDesktop().getAllFrames()[0].getTitle());
		assertTrue(((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent() instanceof ToolPanel);
	}

	@Test
	void aFolderThatIsNotThereIsNoProject() {
		AppContext2.getInstance().setCurrentPath(new File(folder, "missing").getPath());
		assertFalse(new StartupChecker(true).valid);
	}
}
