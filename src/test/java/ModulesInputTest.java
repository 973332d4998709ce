import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The processing modules of part 2 and the noise gate, each added from the module button's menu of the
// synthetic 2-D window (through ModuleHostTest's driving of the host) and run there.
public class ModulesInputTest {
	ModuleHostTest hosts = new ModuleHostTest();

	@AfterEach
	void close() throws Exception {
		SwingDriver.closeAll();
	}

	@Test
	void noiseGateFlagsTheNoisyTrace() throws Exception {
		// trace 3 alternates sign each sample; the others are a slow sine
		MainPanel host = hosts.host(8, 400, (t, i) -> t == 3 ? (i % 2 == 0 ? 1.0 : -1.0) : Math.sin(2 * Math.PI * i / 200.0));
		SettingsPanelProcessor gate = (SettingsPanelProcessor) hosts.add(host, SettingsPanelProcessor.class);
		gate.thresholdSlider.setValue(20);
		gate.thresholdField.setText("10");
		gate.enableCheckBox.setSelected(true);
		gate.smoothCheckBox.setSelected(false);
		DataTable2 out = host.run();
		int noise = out.getSchema().findColumn("Quality", "Noise (%)"), flag = out.getSchema().findColumn("Quality", "Flag");
		assertTrue(out.getRecord(3).getValues().getDouble(noise) > 90);
		for (int t = 0; t < 8; t++) assertEquals(t == 3, out.getRecord(t).getValues().getBool(flag));
		// the smoothing stage alone finds it too, as an outlier of the noise along the traces
		gate.enableCheckBox.setSelected(false);
		gate.smoothCheckBox.setSelected(true);
		gate.smoothField.setText("10");
		out = host.run();
		for (int t = 0; t < 8; t++) assertEquals(t == 3, out.getRecord(t).getValues().getBool(flag));
	}
}
