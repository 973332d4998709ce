/*
 * These tests cover modules that make synthetic traces or fit positions, each checked against
 * closed-form travel times. They use a ModuleHostTest instance for host(), add() and trace().
 * Because that instance is not a JUnit test class here, its @AfterEach does not run; the window
 * closing comes from SwingDriver's @AfterEach instead. Each test adds its schema columns and
 * header values before adding the module, fills the module's fields, runs the chain, and compares
 * first arrivals, peaks or fitted values with formulas worked in the test.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

// The synthetic and fitting modules, each added from the module button's menu of the synthetic
// 2-D window (through ModuleHostTest's driving of the host) and run there on traces the test makes.
public class SyntheticModulesTest extends SwingDriver {
	/**
	 * Its shared window field holds the window of the current test.
	 */
	ModuleHostTest hosts = new ModuleHostTest();

	// the time of the first sample of a trace above the level
	static double firstAbove(DataSeries series, float[] s, double level) {
		// Returns seconds: (start time + i × interval) in ms, times 0.001. It returns -1 when no
		// sample exceeds the level, and any positive expected arrival rejects that.
		for (int i = 0; i < s.length; i++) if (s[i] > level) return 0.001 * (series.getStartTime() + i * series.getSampleInterval());
		return -1;
	}

	@Test
	void twoLayerFirstBreaksArriveAtTheDirectOrHeadWaveTime() throws Exception {
		// Heights above the refractor are 20 m and 10 m, 30 m in all. With delays of about 0.0283
		// s, offset 30 arrives direct at 0.03 s (the head wave would take 0.0383 s). Offset 300
		// arrives by head wave at 0.1283 s, ahead of the 0.3 s direct wave.
		double[] offsets = { 30, 300 };
		MainPanel host = hosts.host(2, 10, (t, i) -> 0.0);
		RowSet schema = host.data.getSchema();
		int source = schema.addColumn("Source", "Elevation", ColumnType.Double), receiver = schema.addColumn("Receiver", "Elevation", ColumnType.Double),
				offset = schema.addColumn("header", "offset", ColumnType.Double);
		for (int t = 0; t < 2; t++) {
			host.data.getRecord(t).getValues().set(source, 120);
			host.data.getRecord(t).getValues().set(receiver, 110);
			host.data.getRecord(t).getValues().set(offset, offsets[t]);
		}
		SpectrumView view = (SpectrumView) hosts.add(host, SpectrumView.class);
		view.refractorElevationField.setText("100");
		view.upperVelocityField.setText("1000");
		view.refractorVelocityField.setText("3000");
		DataTable2 out = host.run();
		// delay times of 20 m and 10 m over the refractor: h sqrt(V2^2 - V1^2) / (V1 V2)
		double delays = 30 * Math.sqrt(3000.0 * 3000 - 1000 * 1000) / (3000.0 * 1000);
		for (int t = 0; t < 2; t++) {
			DataSeries series = out.getRecord(t).getSeries();
			float[] s = hosts.trace(out, t);
			// The output has 400 samples whatever the input length of 10.
			assertEquals(400, s.length);
			double arrival = Math.min(offsets[t] / 1000, offsets[t] / 3000 + delays);
			assertEquals(arrival, firstAbove(series, s, 1.5), 0.0045);
		}
	}

	@Test
	void trendRemovalTakesARampOffAndKeepsTheWiggles() throws Exception {
		// A ramp of 5 + 0.5 i under a sine with a period of 49 samples.
		MainPanel host = hosts.host(1, 400, (t, i) -> 5 + 0.5 * i + Math.sin(2 * Math.PI * i / 49));
		TrendOptionsPanel trend = (TrendOptionsPanel) hosts.add(host, TrendOptionsPanel.class);
		trend.windowField.setText("48");
		trend.spacingField.setText("16");
		trend.passesField.setText("2");
		float[] out = hosts.trace(host.run(), 0);
		// the second pass carries the short windows of the ends inwards: compare inside them
		for (int i = 100; i < 300; i++) assertEquals(Math.sin(2 * Math.PI * i / 49), out[i], 1e-3);
	}

	@Test
	void refractionGatherHasItsFirstBreakOnTheDirectOrFirstHeadWave() throws Exception {
		// The delay is about 0.1067 s. Receiver 300 arrives direct at 0.1 s (0.1667 s by head
		// wave), while receiver 1500 arrives by head wave at 0.4067 s, ahead of the 0.5 s direct
		// wave.
		double[] receiverX = { 300, 1500 };
		MainPanel host = hosts.host(2, 10, (t, i) -> 0.0);
		RowSet schema = host.data.getSchema();
		// rx and elevation are the indices read later.
		int rx = schema.addColumn("Receiver", "X", ColumnType.Double), elevation = schema.addColumn("Source", "Elevation", ColumnType.Double);
		for (String group : new String[] { "Source", "Receiver" })
			for (String name : new String[] { "X", "Y", "Elevation" }) schema.addColumn(group, name, ColumnType.Double);
		for (int t = 0; t < 2; t++) host.data.getRecord(t).getValues().set(rx, receiverX[t]);
		FilterSettingsPanel model = (FilterSettingsPanel) hosts.add(host, FilterSettingsPanel.class);
		String[] values = { "100", "300", "3000", "500", "5000", "500", "7000", "10000", "3000", "1000" };
		JTextField[] fields = { model.firstField, model.secondField, model.thirdField, model.fourthField, model.fifthField, model.sixthField,
				model.seventhField, model.eighthField, model.ninthField, model.tenthField };
		for (int f = 0; f < fields.length; f++) fields[f].setText(values[f]);
		DataTable2 out = host.run();
		// y = 0: the first layer is 200 m thick at both ends; its head wave is delayed by 2 h sqrt(V2^2 - V1^2) / (V1 V2)
		double delay = 2 * 200 * Math.sqrt(5000.0 * 5000 - 3000 * 3000) / (5000.0 * 3000);
		for (int t = 0; t < 2; t++) {
			float[] s = hosts.trace(out, t);
			// 750 samples come out, whatever the 10 in.
			assertEquals(750, s.length);
			assertEquals(5200, out.getRecord(t).getValues().getDouble(elevation), 1e-9);
			double arrival = Math.min(receiverX[t] / 3000, delay + receiverX[t] / 5000);
			assertEquals(arrival, firstAbove(out.getRecord(t).getSeries(), s, 50), 0.0045);
		}
	}

	@Test
	void shotRecordsHaveRefractedFirstBreaksOfTheWeatheringModel() throws Exception {
		MainPanel host = hosts.host(1, 10, (t, i) -> 0.0);
		SweepSimulation sweep = (SweepSimulation) hosts.add(host, SweepSimulation.class);
		sweep.lineLengthField.setText("10000");
		sweep.weatheringThicknessField.setText("50");
		sweep.weatheringVelocityField.setText("1000");
		sweep.fastVelocityField.setText("1500");
		sweep.fastStretchField.setText("8000");
		sweep.refractorVelocityField.setText("2000");
		sweep.maxOffsetField.setText("500");
		sweep.recordLengthField.setText("1000");
		for (JTextField time : sweep.reflectorTimeFields) time.setText("3000");
		DataTable2 out = host.run();
		RowSet schema = out.getSchema();
		int sx = schema.findColumn("Source", "X"), rx = schema.findColumn("Receiver", "X");
		// before 5000 m: 50 m at 1000 m/s over 2000 m/s, a delay time of 50 sqrt(2000^2 - 1000^2) / (1000 2000) each side
		double delay = 50 * Math.sqrt(3e6) / 2e6;
		int first = 0;
		for (int t = 0; t < out.getRowCount(); t++) {
			if (out.getRecord(t).getValues().getDouble(sx) != 25) continue;
			float[] s = hosts.trace(out, t);
			int peak = 0;
			for (int i = 0; i < s.length; i++) if (s[i] > s[peak]) peak = i;
			double offset = Math.abs(out.getRecord(t).getValues().getDouble(rx) - 25);
			// The peak sample is converted at 4 ms per sample, with a tolerance of one sample.
			assertEquals(Math.min(offset / 1000, 2 * delay + offset / 2000), 0.004 * peak, 0.0041);
			first++;
		}
		// Only the traces of the shot at X = 25 are checked, 11 of them.
		assertEquals(11, first);
		// 200 shots between the 201 stations, 20 traces each where the line does not cut the 500 m spread short
		assertEquals(3910, out.getRowCount());
		// the next shot records module starts from the settings run
		SweepSimulation next = (SweepSimulation) hosts.add(host, SweepSimulation.class);
		assertEquals(500, Double.parseDouble(next.maxOffsetField.getText()));
		assertEquals(3000, Double.parseDouble(next.reflectorTimeFields[4].getText()));
	}

	@Test
	void bestFitPositionMovesTheShotToWhereThePicksLieOnALine() throws Exception {
		// The 12 receivers lie on a 4 by 3 grid at 200 m in x and 250 m in y.
		MainPanel host = hosts.host(12, 10, (t, i) -> 0.0);
		RowSet schema = host.data.getSchema();
		int[] c = { schema.addColumn("Source", "X", ColumnType.Double), schema.addColumn("Source", "Y", ColumnType.Double),
				schema.addColumn("Receiver", "X", ColumnType.Double), schema.addColumn("Receiver", "Y", ColumnType.Double),
				schema.addColumn("Picks", "Pick time", ColumnType.Double) };
		for (int t = 0; t < 12; t++) {
			Row row = host.data.getRecord(t).getValues();
			double x = 200 * (t % 4), y = 250 * (t / 4);
			row.set(c[2], x);
			row.set(c[3], y);
			// shot recorded at (0, 0), fired at (400, 300): picks 20 ms + distance at 2000 m/s
			row.set(c[4], 20 + Math.hypot(x - 400, y - 300) / 2);
		}
		OptimalPointFinder finder = (OptimalPointFinder) hosts.add(host, OptimalPointFinder.class);
		DataTable2 out = host.run();
		assertTrue(finder.success);
		assertTrue(out.fitValid);
		assertEquals(400, out.fitX, 1e-6);
		assertEquals(300, out.fitY, 1e-6);
		// hypot(400, 300) = 500, the distance from the recorded position to the fitted one.
		assertEquals(500, out.fitDistance, 1e-3);
		assertEquals(0, out.getRecord(5).getValues().getDouble(c[0]), 0);
	}

	@Test
	void bestFitPositionNeedsACommonSourceOrReceiver() throws Exception {
		// Only trace 1 gets X and Y values, 100 each, so the two traces share neither a source nor
		// a receiver.
		MainPanel host = hosts.host(2, 10, (t, i) -> 0.0);
		RowSet schema = host.data.getSchema();
		for (String group : new String[] { "Source", "Receiver" })
			for (String name : new String[] { "X", "Y" }) {
				int c = schema.addColumn(group, name, ColumnType.Double);
				host.data.getRecord(1).getValues().set(c, 100);
			}
		schema.addColumn("Picks", "Pick time", ColumnType.Double);
		OptimalPointFinder finder = (OptimalPointFinder) hosts.add(host, OptimalPointFinder.class);
		assertNull(host.run());
		assertEquals("The traces share neither a source nor a receiver", finder.errorMessage);
		// After the failed run the input table's fitValid is still false.
		assertFalse(host.data.fitValid);
	}
}
