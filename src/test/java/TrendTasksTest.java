import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// The trend and batch tasks of MainFrame's Tasks menu (issue 12), run through ProjectView as the menu runs them.
@Timeout(60)
public class TrendTasksTest extends SwingDriver {
	@TempDir
	File dir;

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	// n samples in the cell at (0, 0), depths 0..3000: value 1000 + depth, every 20th an outlier of 9000
	void samples(int n) throws Exception {
		AppContext2.getInstance().setCurrentPath(dir.getPath());
		SettingsStore2.putString("trend.layer", "Velocity");
		SettingsStore2.putDouble("trend.cellSize", 1000);
		DataTable2 traces = new DataTable2(), positions = new DataTable2();
		int v = traces.getSchema().addColumn("header", "Velocity", ColumnType.Float);
		for (String name : new String[] { "x", "y", "depth" }) positions.getSchema().addColumn("header", name, ColumnType.Float);
		for (int i = 0; i < n; i++) {
			double depth = i % 3000 + 0.5;
			traces.addRecord().getValues().set(v, i % 20 == 0 ? 9000 : 1000 + depth);
			Row p = positions.addRecord().getValues();
			p.set(0, 100 + i % 50);
			p.set(1, 200);
			p.set(2, depth);
		}
		AppContext.getInstance().traces = traces;
		SequenceMode.data = positions;
	}

	@Test
	void moveoutTrendsAreRobustAveragesOfEachDepthBin() throws Exception {
		AppContext.getInstance().setCurrentName("trends");
		samples(3600);
		BackgroundTasksTest.menu("Moveout trends");
		List<String> lines = Files.readAllLines(new File(dir, "trends" + File.separator + "trends.txt").toPath());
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
		samples(2999);
		List<String> messages = new java.util.ArrayList<String>();
		drive(onMessage(messages));
		BackgroundTasksTest.menu("Moveout trends");
		assertEquals(List.of("Too few samples for moveout trends: a cell needs 3000"), messages);
	}
}
