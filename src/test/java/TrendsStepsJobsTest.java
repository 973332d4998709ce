import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntUnaryOperator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// Tasks > Moveout trends, the Steps on a value column and the grid, Tasks > Build grid tiles and a task started as
// a job from the command line, each on a project imported from SEG-Y files written for it.
@Timeout(120)
public class TrendsStepsJobsTest extends StartDriver {

	// a SEG-Y file of SegyFiles' traces, trace i at CDP (x(i), 2000) of offset(i), from source station i + 1 at
	// -offset / 2 to receiver station 10001 + i at offset / 2
	File survey(String name, int traces, IntUnaryOperator x, IntUnaryOperator offset) throws Exception {
		File file = SegyFiles.write(new File(tmp, name + ".sgy"), traces);
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			for (int i = 0; i < traces; i++) {
				byte[] h = new byte[240];
				// Traces follow at 256-byte steps: a 240-byte header plus 4 samples of 4 bytes.
				f.seek(3600L + 256L * i);
				// The header is read first so the fields not set here keep SegyFiles' values.
				f.readFully(h);
				int o = offset.applyAsInt(i);
				// -o / 2 truncates toward zero, so an odd offset of 5 puts the source at -2 and
				// the receiver at 3, still 5 apart.
				ByteBuffer.wrap(h).putInt(12, 10001 + i).putInt(16, 1 + i).putInt(36, o).putInt(72, -o / 2).putInt(80, o - o / 2)
					.putInt(180, x.applyAsInt(i));
				f.seek(3600L + 256L * i);
				f.write(h);
			}
		}
		return file;
	}

	// 3600 traces of offsets 0 .. 2999 m, their midpoints at 0 and CDPs in the map cell at (1000, 2000): the
	// moveout of the offset column, chosen in the task's dialog, in 300 m bins of offset
	@Test
	void moveoutTrendsOfTheSelectedTracesGoToTheTrendsFile() throws Exception {
		MainFrame frame = importSegy(survey("trend", 3600, i -> 1000, i -> i % 3000));
		selectTraces(frame, 0, 0);
		drive(onChoice("offset"));
		item(frame, "Tasks", "Moveout trends").doClick();
		// The project takes the SEG-Y file's name, "trend", so trends.txt is in that folder.
		List<String> lines = Files.readAllLines(new File(new File(folder, "trend"), "trends.txt").toPath());
		assertEquals("cell\t1000.0\t2000.0", lines.get(0));
		assertEquals(11, lines.size());
		for (int k = 0; k < 10; k++) {
			String[] point = lines.get(k + 1).split("\t");
			assertEquals((k + 0.5) * 300, Double.parseDouble(point[0]), 1e-3);
			// The moveout column is offset itself, so each bin's value is close to its centre,
			// within 2.
			assertEquals((k + 0.5) * 300, Double.parseDouble(point[1]), 2);
		}
	}

	// six traces at x 1000, 1060 .. 1300 (the 100 m cells 0, 1, 1, 2, 2, 3), offsets 0, 100 .. 500
	MainFrame steps() throws Exception {
		return importSegy(survey("steps", 6, i -> 1000 + 60 * i, i -> 100 * i));
	}

	static void step(MainFrame frame, String item, String... fields) {
		drive(StepsAndSweepTest.fill(fields));
		item(frame, "Steps", item).doClick();
	}

	@Test
	void countHitsPerCellCountsTheValuesOfTheColumnInRange() throws Exception {
		step(steps(), "Count hits per cell", "offset", "100", "350", "1");
		// Offsets 100, 200 and 300 fall in 100 to 350. Those are traces 1 to 3, in cells 1, 1 and
		// 2.
		assertArrayEquals(new float[][] { { 0, 2, 1, 0 } }, AppContext.getInstance().valueGrid.values());
	}

	@Test
	void setAColumnChangesOnlyTheRowsWhoseValueIsInRange() throws Exception {
		step(steps(), "Set a column where the value is in a range", "offset", "-1", "100", "300");
		// Offsets 100 to 300 (traces 1 to 3) become -1; 0, 400 and 500 stay.
		assertArrayEquals(new float[] { 0, -1, -1, -1, 400, 500 }, StepsAndSweepTest.column("offset"));
	}

	@Test
	void writeGridRowsWritesEachRowsCellAndValue() throws Exception {
		step(steps(), "Write grid rows", "offset", "rows.txt");
		int[] column = { 0, 1, 1, 2, 2, 3 };
		List<String> expected = new ArrayList<String>();
		// Grid row 0, the trace's cell, its x, y 2000 and the offset with three decimals.
		for (int i = 0; i < 6; i++) expected.add(String.format("%d %d %d %d %.3f", 0, column[i], 1000 + 60 * i, 2000, 100f * i));
		assertEquals(expected, Files.readAllLines(new File(new File(folder, "steps"), "rows.txt").toPath()));
	}

	// a tile record for each pair of track points the line and region spans meet: 3 x 2, at the projected midpoint;
	// the viewer shows the records and hands them to the program
	@Test
	void gridTilesAreBuiltInAFreshWorkingDirectoryAndShown() throws Exception {
		MainFrame frame = steps();
		File layout = new File(tmp, "layout.txt");
		Files.write(layout.toPath(), List.of("point 1 10 20 1.5 0", "label 2 11 21 2.5 1 Hill", "line 7", "segment 100 0 2 1",
			"region 7", "span 200 0 1 1", "ascending 100 0 2 1 10.0 50.0 10.2 50.0 3.0",
			"descending 200 0 1 1 11.0 51.0 11.0 51.1 4.0"));
		drive(on(ParameterDialog.class, w -> {
			ParameterDialog d = (ParameterDialog) w;
			d.valueField.setText("tiles");
			d.fileChooser.setPath(layout.getPath());
			d.labeledField.field.setText("0.5");
			press(d, "OK");
		}));
		item(frame, "Tasks", "Build grid tiles").doClick();
		assertTrue(new File(folder, "statics/tiles_features.mv.db").exists());
		DataTable3 tiles = new DataFactory();
		tiles.readFile(new File(folder, "statics/tiles/tiles/tiles.tbl").getPath());
		// 3 x 2 pairs of track points give 6 records.
		assertEquals(6, tiles.getRowCount());
		assertEquals(1000, tiles.getInt(0, tiles.getColumnIndex("primaryRow")));
		assertEquals(5, tiles.getInt(0, tiles.getColumnIndex("pixelX")));
		assertEquals(25, tiles.getInt(0, tiles.getColumnIndex("pixelY")));
		assertTrue(new File(folder, "statics/tiles.info").exists());
		assertEquals(1, frame.getDesktop().getAllFrames().length);
		assertEquals(6, AppContext.getInstance().traces.getRowCount());
	}

	// project "a" of three traces imported and its grid column made by Tasks > Import text grid (5 for the shot at
	// x 0 into receiver station 300), then "b" (the one open); a ScanTask job whose header names "a", started as the
	// program starts one, resets a's grid column in the project's saved trace table
	@Test
	void aCommandLineJobRunsItsTaskOnTheProjectItsHeaderNames() throws Exception {
		MainFrame a = importSegy(SegyFiles.write(new File(tmp, "a.sgy"), 3));
		File grid = new File(tmp, "grid.txt");
		// 299 empty lines put "val 5" on station 300, the receiver of trace 0, whose shot is at x
		// 0.
		List<String> lines = new ArrayList<String>(List.of("row 0 0"));
		lines.addAll(Collections.nCopies(299, "val"));
		lines.add("val 5");
		Files.write(grid.toPath(), lines);
		drive(onChooser(grid));
		item(a, "Tasks", "Import text grid").doClick();
		closeAll();
		importSegy(SegyFiles.write(new File(tmp, "b.sgy"), 2));
		// The cache is dropped so it is built again with tmp as its base; finally drops it again
		// for later tests.
		DocumentCache.instance = null;
		DocumentCache.getInstance().setBaseDir(tmp.getPath());
		try {
			SessionSnapshot job = new SessionSnapshot();
			job.setName("Reset grid");
			job.setState(JobStatus.Created);
			// The job and its header are saved before App.main, which finds them by the job's id.
			SessionSnapshot.save(DocumentCache.getInstance().getIndexPath(job.getUuid()), job);
			Index header = new Index();
			header.put("directory", folder.getPath());
			header.put("project", "a");
			header.save(DocumentCache.getInstance().getMetaPath(job.getUuid()));
			App.main(new String[] { "-class", "ScanTask", "-id", job.getUuid() });
			// This polls at most 100 times 50 ms, so about 5 s.
			for (int i = 0; i < 100 && !UtilitiesTablesJobsTest.ended(job.getUuid()); i++) Thread.sleep(50);
			assertEquals(JobStatus.Finished, DocumentCache.getInstance().load(job.getUuid()).getState());
			DataFactory saved = new DataFactory();
			// a's trace table is read from disk, as b is the project open in this window.
			saved.readFile(new File(folder, "a/traces/traces.tbl").getPath());
			assertEquals(3, saved.getRowCount());
			for (int r = 0; r < 3; r++) assertEquals(0, saved.getDouble(r, saved.getColumnIndex("grid")));
		} finally {
			DocumentCache.instance = null;
		}
	}
}
