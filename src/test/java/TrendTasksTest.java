import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The trend and batch tasks of MainFrame's Tasks menu (issue 12), run through ProjectView as the menu runs them.
@Timeout(60)
public class TrendTasksTest extends SwingDriver {
	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	// n samples in the cell at (0, 0), depths 0..3000: value 1000 + depth, every 20th an outlier of 9000; the traces of
	// the project (each from source 1 at (0, 0) to receiver 2 at (20, 0)) that Views > Layer selection's right click on
	// their midpoint makes the current traces
	MainFrame samples(int n) throws Exception {
		SettingsStore2.putString("trend.layer", "Velocity");
		SettingsStore2.putDouble("trend.cellSize", 1000);
		DataTable2 positions = new DataTable2();
		for (String name : new String[] { "x", "y", "depth" }) positions.getSchema().addColumn("header", name, ColumnType.Float);
		String[] rows = new String[n];
		for (int i = 0; i < n; i++) {
			double depth = i % 3000 + 0.5;
			rows[i] = "1,2," + (i % 20 == 0 ? 9000 : 1000 + depth);
			Row p = positions.addRecord().getValues();
			p.set(0, 100 + i % 50);
			p.set(1, 200);
			p.set(2, depth);
		}
		traces("SourceStation_i,ReceiverStation_i,Velocity", rows);
		table("Station", "Station_i,X,Y", new double[] { 1, 0, 0 });
		table("Receiver", "Station_i,X,Y", new double[] { 2, 20, 0 });
		MainFrame frame = open();
		selectTraces(frame, 10, 0);
		SequenceMode.data = positions;
		return frame;
	}

	@Test
	void moveoutTrendsAreRobustAveragesOfEachDepthBin() throws Exception {
		item(samples(3600), "Tasks", "Moveout trends").doClick();
		List<String> lines = Files.readAllLines(new File(projectFolder(), "trends.txt").toPath());
		assertEquals("cell\t0.0\t0.0", lines.get(0));
		assertEquals(11, lines.size());
		for (int k = 0; k < 10; k++) {
			String[] point = lines.get(k + 1).split("\t");
			assertEquals((k + 0.5) * 300, Double.parseDouble(point[0]), 1e-3);
			assertEquals(1000 + (k + 0.5) * 300, Double.parseDouble(point[1]), 30);
		}
	}

	@Test
	void moveoutTrendsNeedACellOf3000Samples() throws Exception {
		MainFrame frame = samples(2999);
		List<String> messages = new java.util.ArrayList<String>();
		drive(onMessage(messages));
		item(frame, "Tasks", "Moveout trends").doClick();
		assertEquals(List.of("Too few samples for moveout trends: a cell needs 3000"), messages);
	}
}
