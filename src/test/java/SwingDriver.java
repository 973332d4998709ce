import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// Drives the program's windows from another thread, as a user would: waits for a window, then acts on it.
// Runs the program as main does, with System.exit turned into an exception that records the status.
public class SwingDriver {
	public static Integer exitStatus;

	@TempDir
	public File tmp;
	// the working directory: the project's folder
	public File folder;

	@BeforeAll
	static void guardExitOfAll() {
		guardExit();
	}

	@AfterAll
	static void releaseExitOfAll() {
		releaseExit();
	}

	String previousPath, previousName;

	@BeforeEach
	void makeWorkingDirectory() {
		previousPath = AppContext2.getInstance().getCurrentPath();
		previousName = AppContext.getInstance().getCurrentName();
		folder = new File(tmp, "work");
		folder.mkdir();
		AppContext2.getInstance().setCurrentPath(folder.getPath());
	}

	@AfterEach
	void closeWindows() throws Exception {
		closeAll();
		AppContext2.getInstance().setCurrentPath(previousPath);
	}

	// The project "p" of the working directory as an import leaves it, opened as the program opens a project
	// (Launcher.openProject): its trace table as TraceTableLoader reads it (tables/traces.csv: the header's names
	// typed by their suffix, _i int, _d double, else float; then a line of values a row) and its database tables
	// (Primary: sources, Secondary: receivers; names typed the same way, else double).
	public static final String PROJECT = "p";

	public File projectFolder() {
		File project = new File(folder, PROJECT);
		new File(project, "tables").mkdirs();
		return project;
	}

	public void traces(String header, String... rows) throws Exception {
		ArrayList<String> lines = new ArrayList<String>(List.of(header));
		lines.addAll(List.of(rows));
		Files.write(new File(projectFolder(), "tables/traces.csv").toPath(), lines);
	}

	// the project's list of its SEG-Y copies (files.txt) as an import writes it: each copy in the project's folder
	public void copies(String... names) throws Exception {
		ArrayList<String> lines = new ArrayList<String>(List.of("Name\tPath\tFile"));
		for (String name : names) lines.add(name + "\t" + projectFolder().getAbsolutePath() + File.separator + "\t" + name);
		Files.write(new File(projectFolder(), "files.txt").toPath(), lines);
	}

	public void table(String name, String header, double[]... rows) throws Exception {
		DataTable3 table = new DataFactory();
		table.setName(name);
		for (String column : header.split(","))
			table.addColumn(column.replaceAll("_[idf]$", ""), column.endsWith("_i") ? ColumnType.Int : column.endsWith("_f") ? ColumnType.Float : ColumnType.Double);
		for (double[] row : rows) {
			int r = table.addRow();
			for (int c = 0; c < row.length; c++) table.setDouble(r, c, row[c]);
		}
		DataStore2 store = AppContext.openDatabase(projectFolder().getAbsolutePath(), PROJECT);
		store.saveTable(table);
		store.close();
	}

	public static MainFrame open() {
		return (MainFrame) Launcher.openProject(PROJECT, null);
	}

	@SuppressWarnings("removal")
	public static void guardExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace())
					if (e.getMethodName().equals("setDefaultCloseOperation")) return;
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	@SuppressWarnings("removal")
	public static void releaseExit() {
		System.setSecurityManager(null);
	}

	public static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	// A step: the first showing window that matches gets the action (on the event thread).
	public static class Step {
		final Predicate<Window> match;
		final Consumer<Window> action;

		Step(Predicate<Window> match, Consumer<Window> action) {
			this.match = match;
			this.action = action;
		}
	}

	public static Step on(Class<?> type, Consumer<Window> action) {
		return new Step(w -> type.isInstance(w), action);
	}

	public static Step onChooser(File file) {
		// the chooser loads its folder in the background and may reset the selection when done: give it time first
		return new Step(w -> !find((Container) w, JFileChooser.class).isEmpty() && pause(400), w -> {
			JFileChooser c = find((Container) w, JFileChooser.class).get(0);
			c.setSelectedFile(file);
			c.approveSelection();
		});
	}

	// the chooser opened in the file's folder, driven once it lists the file and the rescan that its selection mode
	// starts has had time to end: no loading is left that resets the choice
	public static Step onListingChooser(File file) {
		FileChooser.lastFolder = file.getParentFile();
		return new Step(w -> find((Container) w, JList.class).stream().anyMatch(l -> lists(l.getModel(), file)) && pause(400), onChooser(file).action);
	}

	static boolean lists(ListModel<?> model, File file) {
		for (int i = 0; i < model.getSize(); i++) if (file.equals(model.getElementAt(i))) return true;
		return false;
	}

	// the item of the main window's menu of that text
	public static javax.swing.JMenuItem item(MainFrame frame, String menuText, String text) {
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
			javax.swing.JMenu menu = frame.getJMenuBar().getMenu(m);
			if (menu != null && menu.getText().equals(menuText))
				for (int i = 0; i < menu.getItemCount(); i++)
					if (menu.getItem(i) != null && menu.getItem(i).getText().equals(text)) return menu.getItem(i);
		}
		fail("no menu item " + text);
		return null;
	}

	// presses the menu item of the main window opened on the project (on this thread: a modal dialog runs while
	// the steps drive it)
	public static MainFrame menu(String menuText, String text, Step... steps) {
		MainFrame frame = open();
		drive(steps);
		item(frame, menuText, text).doClick();
		return frame;
	}

	// Views > Layer selection of the window, and a right click on its map (200 pixels square over x -50..150,
	// y -100..100) at x, y: the traces nearest it become the project's current traces
	public static void selectTraces(MainFrame frame, double x, double y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			item(frame, "Views", "Layer selection").doClick();
			LayerSelectionPanel panel = (LayerSelectionPanel) ((ContentFrame) frame.getDesktop().getSelectedFrame()).getContent();
			MapPanel map = LineCachesTest.paint(panel.mapView);
			ViewTransform t = map.context.transform;
			LineCachesTest.press(map, (int) (t.getScaleX() * x + t.getOffsetX()), (int) (t.getScaleY() * y + t.getOffsetY()), java.awt.event.MouseEvent.BUTTON3);
		});
	}

	public static Step onMessage(List<String> messages) {
		return new Step(w -> !find((Container) w, javax.swing.JOptionPane.class).isEmpty(), w -> {
			messages.add(String.valueOf(find((Container) w, javax.swing.JOptionPane.class).get(0).getMessage()));
			w.dispose();
		});
	}

	// the option dialog's choice (JOptionPane with a combo box) set to the value, then OK
	public static Step onChoice(String value) {
		return new Step(w -> !find((Container) w, JOptionPane.class).isEmpty(), w -> {
			find((Container) w, JComboBox.class).get(0).setSelectedItem(value);
			press(w, "OK");
		});
	}

	public static Consumer<Window> click(String text) {
		return w -> press(w, text);
	}

	public static void drive(Step... steps) {
		Thread t = new Thread(() -> {
			for (Step step : steps) {
				Window w = null;
				for (int n = 0; n < 400 && w == null; n++) {
					for (Window c : Window.getWindows())
						if (c.isShowing() && step.match.test(c)) w = c;
					if (w == null) sleep(50);
				}
				if (w == null) return;
				Window found = w;
				SwingUtilities.invokeLater(() -> step.action.accept(found));
				sleep(300);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	static boolean pause(long ms) {
		sleep(ms);
		return true;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static <T extends Component> List<T> find(Container c, Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	public static void press(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText()) && b.isShowing()) {
				b.doClick();
				return;
			}
		fail("no button " + text);
	}
}
