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
		DataTable table = AppContext.getInstance().getTableSource().getTable();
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

	// a table of the given name and Int columns, one row per array of values
	static DataTable fill(DataTable table, String name, String[] columns, double[]... rows) throws Exception {
		table.clearColumns();
		table.setName(name);
		for (String c : columns) table.addColumn(c, c.equals("amplitude") ? ColumnType.Float : ColumnType.Int);
		for (double[] row : rows) {
			int r = table.addRow();
			for (int c = 0; c < columns.length; c++) table.setDouble(r, c, row[c]);
		}
		return table;
	}

	@Test
	void gridBuilderCountsTheLiveTracesOfEachBinAndShot() throws Exception {
		AppContext context = AppContext.getInstance();
		fill(context.getTableSource().getTable(), "traces", new String[] { "shot", "bin", "amplitude" },
			new double[] { 1, 10, 0.5 }, new double[] { 1, 11, 0.0 }, new double[] { 2, 10, 1.0 }, new double[] { 2, 11, 2.0 });
		DataTable bins = fill(context.getFirstTable(), "bins", new String[] { "bins_id" }, new double[] { 10 }, new double[] { 11 }, new double[] { 12 });
		DataTable shots = fill(context.getSecondTable(), "shots", new String[] { "shots_id" }, new double[] { 1 }, new double[] { 2 });
		menu("Count live traces per key");
		int b = bins.getColumnIndex("live_count"), s = shots.getColumnIndex("live_count");
		assertArrayEquals(new int[] { 2, 1, 0 }, new int[] { bins.getInt(0, b), bins.getInt(1, b), bins.getInt(2, b) });
		assertArrayEquals(new int[] { 1, 2 }, new int[] { shots.getInt(0, s), shots.getInt(1, s) });
	}
}
