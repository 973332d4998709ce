import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The project window Open project builds (MainFrame): its menus and desktop, views opened from a menu.
@Timeout(60)
public class ProjectWindowTest extends SwingDriver {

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
		assertTrue(menus.containsAll(List.of("Tools", "Tool widgets", "Database", "Window")), menus.toString());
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
