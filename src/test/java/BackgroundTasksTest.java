import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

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

	@Test
	void scanTaskZeroesTheScanColumnOfTheActiveTable() throws Exception {
		traces("id_i,scan_d", "1,5.5", "2,11", "3,16.5");
		menu("Tasks", "Reset scan column");
		DataTable table = AppContext.getInstance().getTableSource().getTable();
		int id = table.getColumnIndex("id"), scan = table.getColumnIndex("scan");
		for (int r = 0; r < 3; r++) {
			assertEquals(0.0, table.getDouble(r, scan));
			assertEquals(r + 1, table.getInt(r, id));
		}
		assertTrue(table.isModified());
	}

	// the stations keyed by their table's name + "_id": bins 10, 11, 12 (Station), shots 1, 2 (Receiver)
	@Test
	void gridBuilderCountsTheLiveTracesOfEachBinAndShot() throws Exception {
		traces("shot_i,bin_i,amplitude", "1,10,0.5", "1,11,0.0", "2,10,1.0", "2,11,2.0");
		table("Station", "Station_id_i", new double[] { 10 }, new double[] { 11 }, new double[] { 12 });
		table("Receiver", "Receiver_id_i", new double[] { 1 }, new double[] { 2 });
		menu("Tasks", "Count live traces per key");
		DataTable bins = AppContext.getInstance().getFirstTable(), shots = AppContext.getInstance().getSecondTable();
		int b = bins.getColumnIndex("live_count"), s = shots.getColumnIndex("live_count");
		assertArrayEquals(new int[] { 2, 1, 0 }, new int[] { bins.getInt(0, b), bins.getInt(1, b), bins.getInt(2, b) });
		assertArrayEquals(new int[] { 1, 2 }, new int[] { shots.getInt(0, s), shots.getInt(1, s) });
	}

	// Processing > Sort by CDP, then Report (by cdp and offset) on a trace set of 4 samples: the sorted rows
	// and the index entries of each
	List<String> sort(String item, String keys) throws Exception {
		item(open(), "Processing", item).doClick();
		String base = new File(projectFolder(), "sort_" + keys).getPath();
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
	void mergeSortListsTheTracesInKeyOrderByOneAndByTwoKeys() throws Exception {
		SegyFiles.write(new File(projectFolder(), "s.sgy"), 1);
		copies("s.sgy");
		traces("cdp_i,offset_i", "3,20", "1,30", "3,10", "1,10", "2,5");
		AppContext.getInstance().advancedMode = true; // the Processing menu shows Report in the advanced mode
		try {
			assertEquals(List.of("row 1", "row 3", "row 4", "row 0", "row 2", "1/0: 2 from 0", "2/0: 1 from 2", "3/0: 2 from 3"),
				sort("Sort by CDP", "cdp"));
			assertEquals(List.of("row 3", "row 1", "row 4", "row 2", "row 0", "1/10: 1 from 0", "1/30: 1 from 1", "2/5: 1 from 2", "3/10: 1 from 3", "3/20: 1 from 4"),
				sort("Report", "cdpoffset"));
		} finally {
			AppContext.getInstance().advancedMode = false;
		}
	}
}
