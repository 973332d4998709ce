import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The background tasks started from MainFrame's Tasks menu, run through ProjectView as the menu runs them.
@Timeout(60)
public class BackgroundTasksTest extends SwingDriver {
	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	static void menu(String label) {
		MainFrame frame = new MainFrame(false);
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
			for (int i = 0; frame.getJMenuBar().getMenu(m) != null && i < frame.getJMenuBar().getMenu(m).getItemCount(); i++) {
				JMenuItem item = frame.getJMenuBar().getMenu(m).getItem(i);
				if (item != null && label.equals(item.getText())) {
					item.doClick();
					frame.dispose();
					return;
				}
			}
		frame.dispose();
		fail("no menu item " + label);
	}

	@Test
	void scanTaskZeroesTheScanColumnOfTheActiveTable() throws Exception {
		DataTable3 table = AppContext.getInstance().getFirstTable();
		table.clearColumns();
		int id = table.addColumn("id", ColumnType.Int), scan = table.addColumn("scan", ColumnType.Double);
		for (int r = 0; r < 3; r++) {
			table.addRow();
			table.setInt(r, id, r + 1);
			table.setDouble(r, scan, 5.5 * (r + 1));
		}
		menu("Reset scan column");
		for (int r = 0; r < 3; r++) {
			assertEquals(0.0, table.getDouble(r, scan));
			assertEquals(r + 1, table.getInt(r, id));
		}
		assertTrue(table.isModified());
	}
}
