import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The trend and batch tasks of MainFrame's Tasks menu, run through ProjectView as the menu runs them.
@Timeout(60)
public class TrendTasksTest extends SwingDriver {
	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	// n traces in the cell at (0, 0), offsets 0..2999: cdp 1000 + offset, every 20th an outlier of 9000; each from
	// source 1 at (0, 0) to receiver 2 at (20, 0), the traces that Views > Layer selection's right click on their
	// midpoint makes the current traces; Moveout trends asks the column cdp
	MainFrame samples(int n) throws Exception {
		// With cells of 1000, every X from 100 to 149 at Y 200 falls in the cell at (0, 0).
		SettingsStore2.putDouble("trend.cellSize", 1000);
		String[] rows = new String[n];
		// Offsets are i % 3000. With 3600 traces, 0 to 599 occur twice, and every i with i % 20 ==
		// 0 has cdp 9000.
		for (int i = 0; i < n; i++) rows[i] = (100 + i % 50) + ",200,1,2," + (i % 20 == 0 ? 9000 : 1000 + i % 3000) + "," + i % 3000;
		traces("X_d,Y_d,SourceStation_i,ReceiverStation_i,cdp_i,offset_i", rows);
		table("Station", "Station_i,X,Y", new double[] { 1, 0, 0 });
		table("Receiver", "Station_i,X,Y", new double[] { 2, 20, 0 });
		MainFrame frame = open();
		selectTraces(frame, 10, 0);
		return frame;
	}

	@Test
	void moveoutTrendsAreRobustAveragesOfEachOffsetBin() throws Exception {
		MainFrame frame = samples(3600);
		drive(onChoice("cdp"));
		item(frame, "Tasks", "Moveout trends").doClick();
		List<String> lines = Files.readAllLines(new File(projectFolder(), "trends.txt").toPath());
		assertEquals("cell\t0.0\t0.0", lines.get(0));
		// The cell line plus 10 bins of 300 m.
		assertEquals(11, lines.size());
		for (int k = 0; k < 10; k++) {
			String[] point = lines.get(k + 1).split("\t");
			assertEquals((k + 0.5) * 300, Double.parseDouble(point[0]), 1e-3);
			// A bin holds about 360 traces, 18 of them at 9000. A plain mean would be off by about
			// 390, so the tolerance of 30 passes only if outliers are held down.
			assertEquals(1000 + (k + 0.5) * 300, Double.parseDouble(point[1]), 30);
		}
	}

	@Test
	void moveoutTrendsNeedACellOf3000Samples() throws Exception {
		// One trace short of the 3000 a cell needs.
		MainFrame frame = samples(2999);
		List<String> messages = new java.util.ArrayList<String>();
		drive(onChoice("cdp"), onMessage(messages));
		item(frame, "Tasks", "Moveout trends").doClick();
		assertEquals(List.of("Too few samples for moveout trends: a cell needs 3000"), messages);
	}
}
