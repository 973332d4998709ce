/*
 * Each test builds a MainWindow on the Swing event thread and loads a DataTable2 of synthetic
 * traces into its panel. It then adds one processing module by pressing the panel's add button and
 * clicking the menu item whose item has the wanted class, and sets that module's controls. The
 * output is read from host.run(), or from host.result after a slider or combo change reruns the
 * chain. The calls must go host, then add, then settings, then run or result. The window field
 * links host() to the @AfterEach close, which disposes every open window through
 * SwingDriver.closeAll.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;

import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The processing modules of part 1, each added from the module button's menu of the synthetic 2-D window,
// set up in its panel and run over a small synthetic trace set.
public class ModuleHostTest {
	/**
	 * Assigned inside invokeAndWait on the event thread; host() reads window.panel only after that
	 * call returns.
	 */
	MainWindow window;

	@AfterEach
	void close() throws Exception {
		SwingDriver.closeAll();
	}

	// the window as the program builds it, showing traces made of f(trace, sample), 1 ms apart
	MainPanel host(int traces, int samples, java.util.function.BiFunction<Integer, Integer, Double> f) throws Exception {
		// invokeAndWait blocks until the window exists, so the panel is ready when the data is
		// set.
		SwingUtilities.invokeAndWait(() -> { window = new MainWindow(); window.setVisible(true); });
		DataTable2 data = new DataTable2();
		for (int t = 0; t < traces; t++) {
			float[] s = new float[samples];
			// Each sample is f(t, i); for example (t, i) -> i gives the trace 0, 1, 2, ...
			for (int i = 0; i < samples; i++) s[i] = f.apply(t, i).floatValue();
			DataSeries series = data.addRecord().getSeries();
			series.setSamples(s, samples);
			series.setSampleInterval(1f);
		}
		window.panel.setData(data);
		return window.panel;
	}

	// presses the module button and picks the module from its menu; returns the module added to the chain
	AnalysisModule add(MainPanel host, Class<?> moduleClass) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A press at (2, 2) inside the button, dispatched on the event thread as a user's
			// press would arrive; the button's popupMenu is read right after.
			host.addButton.dispatchEvent(new MouseEvent(host.addButton, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
			// Each top-level element is a category whose first sub-element holds the items, each
			// cast to ItemMenuItem. The class must match exactly, so a subclass is not picked, and
			// every item of that class is clicked.
			for (MenuElement category : host.addButton.popupMenu.getSubElements())
				for (MenuElement item : category.getSubElements()[0].getSubElements())
					if (((ItemMenuItem) item).item.getClass() == moduleClass) ((ItemMenuItem) item).doClick();
			// Hidden so that the next add starts with the menu closed.
			host.addButton.popupMenu.setVisible(false);
		});
		// The newest module is the last of the chain; if no item was clicked on an empty chain,
		// get(-1) throws before the assertion.
		AnalysisModule module = host.chain.getModules().get(host.chain.getModules().size() - 1);
		assertSame(moduleClass, module.getClass());
		return module;
	}

	/**
	 * Copies the record's samples into an array sized by its sample count.
	 */
	float[] trace(DataTable2 table, int index) {
		DataSeries series = table.getRecord(index).getSeries();
		float[] s = new float[series.getSampleCount()];
		series.getSamples(s);
		return s;
	}

	@Test
	void gammaOfTwoSquaresMagnitudesKeepingSign() throws Exception {
		// Trace t has amplitude t + 1, so trace 1 is 2 sin(0.3 i).
		MainPanel host = host(2, 50, (t, i) -> (t + 1) * Math.sin(i * 0.3));
		GammaSettingsPanel gamma = (GammaSettingsPanel) add(host, GammaSettingsPanel.class);
		SwingUtilities.invokeAndWait(() -> gamma.gammaSlider.setValue(1.0));
		// With the slider first set to 1 and the result cleared, a result after the move to 2 can
		// come only from that move.
		host.result = null;
		SwingUtilities.invokeAndWait(() -> gamma.gammaSlider.setValue(2.0));
		double g = gamma.gammaSlider.getValue();
		assertEquals(2, g, 0.01);
		// the slider's move reruns the chain
		float[] out = trace(host.result, 1);
		for (int i = 0; i < 50; i++) {
			double x = 2 * Math.sin(i * 0.3);
			// Sign kept, magnitude raised: x = -0.5 with g = 2 gives -0.25.
			assertEquals(Math.signum(x) * Math.pow(Math.abs(x), g), out[i], 1e-4);
		}
	}

	@Test
	void derivativeGivesTheAveragedSlopeOfEnergy() throws Exception {
		MainPanel host = host(1, 40, (t, i) -> (double) i);
		DerivativeEffect derivative = (DerivativeEffect) add(host, DerivativeEffect.class);
		// Mode 2 is the energy slope checked below, with an averaging count of 1.
		derivative.modeSelector.setSelection(2);
		derivative.spinnerModel.setValue(1);
		float[] out = trace(host.run(), 0);
		// (x[i+1]^2 - x[i-1]^2) / 2 = 2i inside, edges zeroed
		assertEquals(0, out[0], 0);
		assertEquals(0, out[39], 0);
		// Starts at 2 and stops at 37, leaving the samples next to each edge unchecked; at i = 10,
		// (121 - 81) / 2 = 20.
		for (int i = 2; i < 38; i++) assertEquals(2 * i, out[i], 1e-3);
		derivative.modeSelector.setSelection(1);
		// Mode 1 is checked only at sample 10, where it must give 100.
		assertEquals(100, trace(host.run(), 0)[10], 1e-3);
	}

	// an averaging count longer than the trace leaves it all edge, zeroed; the next derivative added starts from the
	// mode and count chosen
	@Test
	void derivativeOfATraceShorterThanItsAveragingAndTheSettingsKept() throws Exception {
		MainPanel host = host(1, 4, (t, i) -> (double) i);
		DerivativeEffect derivative = (DerivativeEffect) add(host, DerivativeEffect.class);
		derivative.modeSelector.setSelection(2);
		derivative.spinnerModel.setValue(5);
		DataTable2 out = host.run();
		// The module's errorMessage is the assertion message, so a failed run shows the module's
		// own reason.
		assertNotNull(out, derivative.errorMessage);
		assertArrayEquals(new float[4], trace(out, 0));
		// The new module's spinner and mode come from the first one's settings, not from fresh
		// defaults.
		DerivativeEffect again = (DerivativeEffect) add(host, DerivativeEffect.class);
		assertEquals(5, again.spinnerModel.getNumber().intValue());
		assertEquals(2, again.modeSelector.getSelectedIndex());
	}

	@Test
	void windowBalanceScalesBySlidingOverRunningAmplitude() throws Exception {
		// A constant trace of ones, so every output value is the balance factor alone.
		MainPanel host = host(1, 300, (t, i) -> 1.0);
		SmoothingEffect smoothing = (SmoothingEffect) add(host, SmoothingEffect.class);
		smoothing.powerField.setText("1");
		// Same pattern as the gamma test: a first move, a cleared result, then the move whose
		// rerun is read.
		SwingUtilities.invokeAndWait(() -> smoothing.slider.setValue(10));
		host.result = null;
		SwingUtilities.invokeAndWait(() -> smoothing.slider.setValue(20));
		int win = (int) smoothing.slider.getValue();
		float[] out = trace(host.result, 0);
		// With win = 20: sample 19 stays 1, sample 21 is 0.2, sample 41 is back to 1, and sample
		// 80 is 20 / 41, about 0.488.
		assertEquals(1, out[win - 1], 0);
		assertEquals(0.2, out[win + 1], 1e-6);
		assertEquals(1, out[2 * win + 1], 1e-6);
		assertEquals(win / (2.0 * win + 1), out[4 * win], 1e-4);
	}

	@Test
	void windowBalanceOfATraceShorterThanTwoWindows() throws Exception {
		// 60 samples against a window of 40, less than the 80 of two windows.
		MainPanel host = host(1, 60, (t, i) -> 1.0);
		SmoothingEffect smoothing = (SmoothingEffect) add(host, SmoothingEffect.class);
		smoothing.powerField.setText("1");
		SwingUtilities.invokeAndWait(() -> smoothing.slider.setValue(40));
		DataTable2 out = host.run();
		assertNotNull(out, smoothing.errorMessage);
		assertEquals(1, trace(out, 0)[0], 0);
		assertEquals(0.2, trace(out, 0)[59], 1e-6);
	}

	@Test
	void bandPassRemovesAnOutOfBandSine() throws Exception {
		// At 1 ms sampling, the 25 Hz sine lies in the 10 to 35 Hz pass band and the 150 Hz sine
		// lies above the 45 Hz cut. Samples 200 to 799 are checked, away from the filter's
		// 121-sample ends.
		MainPanel host = host(1, 1000, (t, i) -> Math.sin(2 * Math.PI * 25 * i / 1000.0) + Math.sin(2 * Math.PI * 150 * i / 1000.0));
		CurveSettingsPanel bandPass = (CurveSettingsPanel) add(host, CurveSettingsPanel.class);
		bandPass.sizeField.setText("121");
		bandPass.lowCutField.setText("5");
		bandPass.lowPassField.setText("10");
		bandPass.highPassField.setText("35");
		bandPass.highCutField.setText("45");
		float[] out = trace(host.run(), 0);
		for (int i = 200; i < 800; i++) assertEquals(Math.sin(2 * Math.PI * 25 * i / 1000.0), out[i], 0.1);
	}

	@Test
	void peakAndTroughPicksGoToThePickTimeField() throws Exception {
		// Trace t has a unit peak at sample 10 + 5t and a unit trough at 30 + 5t; at 1 ms per
		// sample those are the expected pick times.
		MainPanel host = host(3, 60, (t, i) -> Math.exp(-Math.pow(i - 10 - 5 * t, 2) / 4) - Math.exp(-Math.pow(i - 30 - 5 * t, 2) / 4));
		// The column index that addColumn returns is where the picks are read back.
		int field = host.data.getSchema().addColumn("Picks", "Pick time", ColumnType.Double);
		// An offset column is added; the failing test below shows that the picker stops without
		// one.
		host.data.getSchema().addColumn("header", "offset", ColumnType.Double);
		PeakTroughOptions picker = (PeakTroughOptions) add(host, PeakTroughOptions.class);
		picker.thresholdSlider.setValue(0.5);
		SwingUtilities.invokeAndWait(() -> picker.eventTypeBox.setSelectedIndex(0));
		DataTable2 out = host.run();
		for (int t = 0; t < 3; t++) assertEquals(10 + 5 * t, out.getRecord(t).getValues().getDouble(field), 1e-6);
		// Changing the event type on the event thread reruns the chain, so the trough picks are
		// read from host.result.
		SwingUtilities.invokeAndWait(() -> picker.eventTypeBox.setSelectedIndex(1));
		for (int t = 0; t < 3; t++) assertEquals(30 + 5 * t, host.result.getRecord(t).getValues().getDouble(field), 1e-6);
	}

	@Test
	void bandGainScalesTheBandsItCovers() throws Exception {
		MainPanel host = host(1, 400, (t, i) -> Math.sin(2 * Math.PI * 1000 * i / 1e4) + Math.sin(2 * Math.PI * 2500 * i / 1e4));
		// 0.1 ms sampling gives 10 kHz, matching the 1e4 in the sine formulas.
		host.data.getRecord(0).getSeries().setSampleInterval(0.1f);
		BandGainPanel bands = (BandGainPanel) add(host, BandGainPanel.class);
		bands.topFrequencyField.setText("3000");
		for (int b = 0; b < 10; b++) {
			bands.lowerFrequencyFields.get(b).setText(Integer.toString(600 + 100 * b));
			bands.gainFields.get(b).setText("2000");
		}
		// Expected: the 1000 Hz sine doubled and the 2500 Hz sine unchanged.
		float[] out = trace(host.run(), 0);
		for (int i = 0; i < 400; i++)
			assertEquals(2 * Math.sin(2 * Math.PI * 1000 * i / 1e4) + Math.sin(2 * Math.PI * 2500 * i / 1e4), out[i], 1e-3);
	}

	@Test
	void aModuleThatFailsStopsTheChainWithItsReason() throws Exception {
		// No offset column is in the schema here.
		MainPanel host = host(1, 20, (t, i) -> Math.sin(i));
		PeakTroughOptions picker = (PeakTroughOptions) add(host, PeakTroughOptions.class);
		assertNull(host.run());
		assertFalse(picker.success);
		assertEquals("The traces have no offset field", picker.errorMessage);
	}

	@Test
	void neighbourAveragingAveragesEachLineAlongItsStations() throws Exception {
		int[] line = { 1, 1, 2, 1, 1, 2, 1, 1 }, station = { 3, 1, 1, 6, 2, 2, 5, 4 };
		// Each trace holds its station number squared.
		MainPanel host = host(8, 30, (t, i) -> (double) station[t] * station[t]);
		RowSet schema = host.data.getSchema();
		int[] fields = { schema.addColumn("Trace header", "Line", ColumnType.Int), schema.addColumn("Trace header", "Station", ColumnType.Int),
				schema.addColumn("Trace header", "Channel", ColumnType.Int) };
		for (int t = 0; t < 8; t++) {
			host.data.getRecord(t).getValues().set(fields[0], line[t]);
			host.data.getRecord(t).getValues().set(fields[1], station[t]);
		}
		SpectrumAverager averager = (SpectrumAverager) add(host, SpectrumAverager.class);
		// Normalizing, weighting and aligning are off, so each output is a plain mean of its
		// neighbours.
		averager.sizeCombo.setSelectedIndex(0);
		averager.normalizeCheckBox.setSelected(false);
		averager.weightCheckBox.setSelected(false);
		averager.alignCheckBox.setSelected(false);
		DataTable2 out = host.run();
		// a 3-trace window: (k-1)^2, k^2, (k+1)^2 averaged inside the line, two traces at its ends; line 2 is too short
		assertEquals(2.5, trace(out, 1)[10], 1e-4);
		assertEquals(9 + 2 / 3.0, trace(out, 0)[10], 1e-4);
		assertEquals(30.5, trace(out, 3)[10], 1e-4);
		assertEquals(4, trace(out, 5)[10], 0);
	}
}
