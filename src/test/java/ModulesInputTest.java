import static org.junit.jupiter.api.Assertions.*;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// The processing modules of part 2 and the noise gate, each added from the module button's menu of the
// synthetic 2-D window (through ModuleHostTest's driving of the host) and run there.
public class ModulesInputTest extends SwingDriver {
	/**
	 * Drives hosts through ModuleHostTest's helpers; the window they build is kept in that
	 * instance's field.
	 */
	ModuleHostTest hosts = new ModuleHostTest();

	@Test
	void noiseGateFlagsTheNoisyTrace() throws Exception {
		// trace 3 alternates sign each sample; the others are a slow sine
		MainPanel host = hosts.host(8, 400, (t, i) -> t == 3 ? (i % 2 == 0 ? 1.0 : -1.0) : Math.sin(2 * Math.PI * i / 200.0));
		SettingsPanelProcessor gate = (SettingsPanelProcessor) hosts.add(host, SettingsPanelProcessor.class);
		gate.windowSlider.setValue(20);
		gate.levelField.setText("10");
		gate.gateCheckBox.setSelected(true);
		gate.smoothCheckBox.setSelected(false);
		DataTable2 out = host.run();
		// The gate adds these columns to the output schema, so they are looked up there, not on
		// the input data.
		int noise = out.getSchema().findColumn("Quality", "Noise (%)"), flag = out.getSchema().findColumn("Quality", "Flag");
		assertTrue(out.getRecord(3).getValues().getDouble(noise) > 90);
		for (int t = 0; t < 8; t++) assertEquals(t == 3, out.getRecord(t).getValues().getBool(flag));
		// the smoothing stage alone finds it too, as an outlier of the noise along the traces
		gate.gateCheckBox.setSelected(false);
		gate.smoothCheckBox.setSelected(true);
		gate.smoothField.setText("10");
		out = host.run();
		for (int t = 0; t < 8; t++) assertEquals(t == 3, out.getRecord(t).getValues().getBool(flag));
	}

	// the values of the field (group, name) of each output record, in order
	static double[] values(DataTable2 out, String group, String name) throws Exception {
		// One value per output row. A missing field fails the lookup for every row.
		double[] v = new double[out.getRowCount()];
		for (int r = 0; r < v.length; r++) v[r] = out.getRecord(r).getValues().getDouble(out.getSchema().findColumn(group, name));
		return v;
	}

	@Test
	void projectTracesAreFedInBlocksByShotAndByBin() throws Exception {
		// Offsets identify the rows. By shot: shot 1 (20, 40) then shot 2 (10, 30). By bin: bin 1
		// (20, 30), bin 2 (40), bin 3 (10).
		traces("shot_i,bin_i,offset_i", "2,3,10", "1,1,20", "2,1,30", "1,2,40");
		// Opens the project just written, so the input module reads these traces.
		open();
		MainPanel host = hosts.host(1, 10, (t, i) -> 0.0);
		SequenceTask input = (SequenceTask) hosts.add(host, SequenceTask.class);
		SwingUtilities.invokeAndWait(() -> input.modeBox.setSelectedItem("Sequential"));
		// The host's own single trace is replaced: the output holds the project's four traces.
		assertArrayEquals(new double[] { 10, 20, 30, 40 }, values(host.run(), "header", "offset"));
		SwingUtilities.invokeAndWait(() -> input.modeBox.setSelectedItem("Shot"));
		assertArrayEquals(new double[] { 20, 40, 10, 30 }, values(host.run(), "header", "offset"));
		// bin by bin, the last bin too
		SwingUtilities.invokeAndWait(() -> input.modeBox.setSelectedItem("Bin"));
		assertArrayEquals(new double[] { 20, 30, 40, 10 }, values(host.run(), "header", "offset"));
		assertEquals("4 of 4 traces", input.status);
		// with a crossline column the bins are 2-D: inline by inline along each crossline
		traces("shot_i,bin_i,offset_i,inline_i,crossline_i", "0,0,10,2,1", "0,0,20,1,2", "0,0,30,1,1", "0,0,40,2,2");
		// Reopened so the input module reads the rewritten traces.
		open();
		assertArrayEquals(new double[] { 30, 10, 20, 40 }, values(host.run(), "header", "offset"));
	}
}
