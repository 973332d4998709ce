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

	// a trace table of no rows: an empty sorted file and an index of no entries
	@Test
	void mergeSortOfNoTracesGivesAnEmptyResult() throws Exception {
		SegyFiles.write(new File(projectFolder(), "s.sgy"), 1);
		copies("s.sgy");
		traces("cdp_i,offset_i");
		assertEquals(List.of(), sort("Sort by CDP", "cdp"));
	}
}
