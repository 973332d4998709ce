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
	void velocitySweepFitsTheVelocityOfThePicksInEachCell() throws Exception {
		AppContext.getInstance().setCurrentName("sweep");
		// 40 picks a cell: at x 0 a line of 1500 m/s (10 ms at zero offset), at x 1000 one of 4000 m/s (20 ms)
		// and 10 (too few) at x 500
		double[][] rows = new double[90][];
		for (int i = 0; i < 40; i++) {
			double offset = 30 * (i + 1);
			rows[i] = new double[] { 0, 500, offset, Math.round(10 + 1000 * offset / 1500) };
			rows[40 + i] = new double[] { 1000, 500, offset, Math.round(20 + 1000 * offset / 4000) };
			if (i < 10) rows[80 + i] = new double[] { 500, 500, offset, Math.round(1000 * offset / 2000) };
		}
		BackgroundTasksTest.fill(AppContext.getInstance().getTableSource().getTable(), "traces", new String[] { "X", "Y", "offset", "Pick time" }, rows);
		AppContext.getInstance().valueGrid = null;
		BackgroundTasksTest.menu("Velocity sweep");
		float[][] velocities = AppContext.getInstance().getValueGrid().values();
		assertEquals(11, velocities[0].length);
		assertEquals(1500, velocities[0][0], 60);
		assertEquals(4000, velocities[0][10], 60);
		// a cell of fewer than 33 picks keeps the start velocity
		assertEquals(2500, velocities[0][5], 0);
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
