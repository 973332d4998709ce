import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The Processing menu (MainMenu2) as MainFrame builds it: parameters, reset, run and report sorts, refresh.
@Timeout(60)
public class ProcessingMenuTest extends SwingDriver {
	MainFrame frame;
	JMenu menu;

	@BeforeEach
	void openProjectWindow() throws Exception {
		AppContext.getInstance().advancedMode = true;
		AppContext.getInstance().reset();
		frame = new MainFrame(false);
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
			if ("Processing".equals(frame.getJMenuBar().getMenu(i).getText())) menu = frame.getJMenuBar().getMenu(i);
		assertNotNull(menu);
	}

	@AfterEach
	void normalMode() {
		AppContext.getInstance().advancedMode = false;
		AppContext.getInstance().reset();
	}

	void choose(String text) throws Exception {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item != null && text.equals(item.getText())) {
				SwingUtilities.invokeAndWait(item::doClick);
				return;
			}
		}
		fail("no item " + text);
	}

	@Test
	void parametersAreSetFromTheDialog() throws Exception {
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
		assertArrayEquals(new double[] { 3000, 50, 10, 50000 }, new double[] { p.span, p.step, p.lowerBound, p.upperBound });
	}

	@Test
	void resetRestoresTheDefaultParameters() throws Exception {
		AppContext.getInstance().parameters.span = 5000;
		choose("Reset");
		assertEquals(2000.0, AppContext.getInstance().parameters.span);
	}

	@Test
	void runAndReportSortTheTraceTable() throws Exception {
		AppContext context = AppContext.getInstance();
		context.setCurrentName("p");
		File project = new File(folder, "p"), axis = new File(folder, "axis.txt");
		project.mkdir();
		Files.write(axis.toPath(), List.of("0 12 4"));
		context.getRecords().clear();
		context.getRecords().add(new RecordInfo("s", new AxisRange(axis.getPath())));
		BackgroundTasksTest.fill(context.getTableSource().getTable(), "traces", new String[] { "cdp", "offset" },
			new double[] { 3, 20 }, new double[] { 1, 30 }, new double[] { 2, 5 });
		choose("Sort by CDP");
		assertEquals(3 * 48, new File(project, "sort_cdp.sorted").length());
		choose("Report");
		assertEquals(3 * 48, new File(project, "sort_cdpoffset.sorted").length());
		context.getRecords().clear();
	}

	@Test
	void refreshKeepsTheParameters() throws Exception {
		AppContext.getInstance().parameters.step = 25;
		choose("Refresh");
		assertEquals(25.0, AppContext.getInstance().parameters.step);
	}
}
