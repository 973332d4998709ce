import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The Steps menu and Tasks > Velocity sweep, each from the main window opened on a project made for it.
@Timeout(120)
public class StepsAndSweepTest extends SwingDriver {

	// fills the dialog's fields with the texts and presses OK
	static Step fill(String... texts) {
		return on(MultiFieldDialog.class, w -> {
			List<JTextField> fields = find(w, JTextField.class);
			// The texts fill the dialog's text fields in component order, and any extra fields
			// keep their text.
			for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
			press(w, "OK");
		});
	}

	static float[] column(String name) throws Exception {
		DataTable t = AppContext.getInstance().getTableSource().getTable();
		float[] values = new float[t.getRowCount()];
		for (int r = 0; r < values.length; r++) values[r] = t.getFloat(r, t.getColumnIndex(name));
		return values;
	}

	// Amp 10, 11, 60, 10, 12 at 10 m spacing, radius 15: 60 lies 49.5 off its neighbours' mean 10.5, beyond three robust
	// deviations of 10, 11, 60 (3 * 1.4826 * median |v - 11| = 4.45); the others lie within theirs. Value is not read.
	@Test
	void removeOutliersRemovesOnlyTheOutlierOfTheChosenColumn() throws Exception {
		traces("X,Y,Value,Amp", "0,0,500,10", "10,0,500,11", "20,0,500,60", "30,0,500,10", "40,0,500,12");
		menu("Steps", "Remove outliers", fill("Amp", "15"));
		// -9999 stands where the outlier was removed.
		assertArrayEquals(new float[] { 10, 11, -9999, 10, 12 }, column("Amp"));
		assertArrayEquals(new float[] { 500, 500, 500, 500, 500 }, column("Value"));
	}

	// a rule on the first table (Station) gates each row on its row of that table (Upper): a row without one is left
	// as it is, and the rows after it are still edited
	@Test
	void editByRuleLeavesARowWithoutItsStationAndGoesOn() throws Exception {
		traces("Upper,Amp,Pick", "0,3,-1", "-1,4,-1", "0,5,-1");
		table("Station", "Station_i,X,Y,Elevation", new double[] { 1, 0, 0, 50 });
		menu("Steps", "Edit a column by rule", fill("Amp", "Pick", "0", "1", "Upper", "Elevation", "0", "100"));
		assertArrayEquals(new float[] { 3, -1, 5 }, column("Pick"));
	}

	// the grid of each run spans its own table in cells of 100 m; values of the column Value in 0..10 count
	@Test
	void countHitsPerCellCountsEachTableInItsOwnGrid() throws Exception {
		traces("X,Y,Value", "0,0,5", "0,0,5", "100,0,5", "100,0,20");
		MainFrame frame = menu("Steps", "Count hits per cell", fill("Value", "0", "10", "0"));
		// One row of 2 cells over x 0..100: 2 hits at (0, 0) and 1 at (100, 0); the value 20 lies
		// outside 0..10.
		assertArrayEquals(new float[][] { { 2, 1 } }, AppContext.getInstance().valueGrid.values());
		traces("X,Y,Value", "0,0,5", "200,100,5", "200,100,50");
		// Reloads the rewritten traces.csv, and this table gets its own grid.
		item(frame, "Tasks", "Load trace table").doClick();
		drive(fill("Value", "0", "10", "0"));
		item(frame, "Steps", "Count hits per cell").doClick();
		// x 0..200 and y 0..100 give 2 rows of 3 cells; the value 50 isn't counted.
		assertArrayEquals(new float[][] { { 1, 0, 0 }, { 0, 0, 1 } }, AppContext.getInstance().valueGrid.values());
	}

	// a SEG-Y file (1 ms samples, 400 a trace) of 40 traces at x 0, offsets 20, 40 .. 800 m, each a spike at
	// 10 ms + 1000 offset / v, 10 such traces at x 100 (fewer than the 33 a cell needs) and 40 of noise at x 200
	File sweepData(double v) throws Exception {
		File file = new File(tmp, "refraction.sgy");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.write(new byte[3200]);
			out.write(ByteBuffer.allocate(400).putShort(16, (short) 1000).putShort(20, (short) 400).putShort(24, (short) 5).array());
			// Seeded, so the noise is the same every run.
			Random noise = new Random(1);
			for (int i = 0; i < 90; i++) {
				// Offsets 20, 40 .. 800 m, repeated for each group of 40 traces.
				int offset = 20 * (i % 40 + 1);
				out.write(ByteBuffer.allocate(240).putInt(8, 1).putInt(36, offset).putShort(68, (short) 1).putShort(70, (short) 1)
					.putInt(180, i < 40 ? 0 : i < 50 ? 100 : 200).array());
				// A spike past sample 399 is never written; at this test's v the latest lies at 10
				// + round(800000 / 2488.9) = 331.
				for (int j = 0; j < 400; j++) out.writeFloat(i >= 50 ? (float) noise.nextGaussian() : j == 10 + Math.round(1000 * offset / v) ? 1 : 0);
			}
		}
		return file;
	}

	// the sweep tries 100 velocities from 1200 to 7000 m/s: the 23rd, 1200 + 22 * 5800 / 99, lines the spikes up at
	// 10 ms of every window (semblance 1); the small cell keeps the start velocity 2500, and so does the noise: its best
	// semblance is not 4 times its mean
	@Test
	void theVelocitySweepWritesEachCellsVelocity() throws Exception {
		// 1200 + 22 * 58.59 ≈ 2488.89 m/s, one of the tried velocities exactly.
		double v = 1200 + 22 * 5800 / 99.0;
		MainFrame frame = StartDriver.importSegy(sweepData(v));
		drive(fill("velocity.txt"));
		item(frame, "Tasks", "Velocity sweep").doClick();
		File result = new File(new File(folder, frame.getTitle()), "sweeps" + File.separator + "velocity.txt");
		// Compared as the float formatted to 3 decimals: 2488.889.
		assertEquals(List.of(String.format("%d %d %d %d %.3f", 0, 0, 0, 0, (float) v), String.format("%d %d %d %d %.3f", 0, 1, 100, 0, 2500f),
			String.format("%d %d %d %d %.3f", 0, 2, 200, 0, 2500f)),
			Files.readAllLines(result.toPath()));
	}
}
