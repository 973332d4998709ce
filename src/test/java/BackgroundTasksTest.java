import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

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

	// sorts the trace table by the keys as MainMenu2's sort items do; returns the sorted rows and the index entries
	static List<String> sort(File project, String first, String second) throws Exception {
		AppContext context = AppContext.getInstance();
		context.setMergeSort(new ExternalMergeSort(first, second));
		context.start();
		String base = new File(project, "sort_" + first + (second == null ? "" : second)).getPath();
		List<String> out = new ArrayList<String>();
		try (RandomAccessFile sorted = new RandomAccessFile(base + ".sorted", "r")) {
			for (long r = 0; r < sorted.length() / 48; r++) {
				sorted.seek(r * 48 + 8);
				out.add("row " + sorted.readInt());
			}
		}
		try (RandomAccessFile index = new RandomAccessFile(base + ".index", "r")) {
			assertArrayEquals(new int[] { 1000, 4, 48 }, new int[] { index.readInt(), index.readInt(), index.readInt() });
			for (int n = index.readInt(); n > 0; n--) {
				SaveRecord key = new SaveRecord(index);
				out.add(key.rows + "/" + key.cols + ": " + key.flags + " from " + key.timestamp);
			}
		}
		return out;
	}

	@Test
	void mergeSortListsTheTracesInKeyOrderByOneAndByTwoKeys(@TempDir File tmp) throws Exception {
		AppContext2.getInstance().setCurrentPath(tmp.getPath());
		AppContext context = AppContext.getInstance();
		context.setCurrentName("p");
		File project = new File(tmp, "p"), axis = new File(tmp, "axis.txt");
		project.mkdir();
		Files.write(axis.toPath(), List.of("0 12 4"));
		context.getRecords().clear();
		context.getRecords().add(new RecordInfo("s", new AxisRange(axis.getPath())));
		fill(context.getTableSource().getTable(), "traces", new String[] { "cdp", "offset" },
			new double[] { 3, 20 }, new double[] { 1, 30 }, new double[] { 3, 10 }, new double[] { 1, 10 }, new double[] { 2, 5 });
		assertEquals(List.of("row 1", "row 3", "row 4", "row 0", "row 2", "1/0: 2 from 0", "2/0: 1 from 2", "3/0: 2 from 3"),
			sort(project, "cdp", null));
		assertEquals(List.of("row 3", "row 1", "row 4", "row 2", "row 0", "1/10: 1 from 0", "1/30: 1 from 1", "2/5: 1 from 2", "3/10: 1 from 3", "3/20: 1 from 4"),
			sort(project, "cdp", "offset"));
	}
}
