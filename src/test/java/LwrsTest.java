/*
 * Checks LWRS semblance: a request's profile, velocity range, step count, half width and window go
 * into a computation that fills the profile's samples with semblance per velocity step and a
 * picked velocity. The profile is built in memory for direct posting to AppContext and to
 * Semblance, or through project tables and a SEG-Y copy for the LwrsWidget. With 1 ms samples and
 * 10 m offset spacing, 5 ms of moveout a trace matches 2000 m/s, so each expectation follows from
 * that velocity.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

public class LwrsTest extends SwingDriver {

	/** Traces at offsets 0, 10, ... m, 1 ms samples, a wavelet arriving at 10 ms + offset / 2000 m/s (5 ms a trace) */
	static DataTable2 profile(int count, int length) {
		// Only an offset column is added; the samples and their interval go into each record's
		// series.
		DataTable2 t = new DataTable2();
		int offset = t.getSchema().addColumn("header", "offset", ColumnType.Double);
		for (int i = 0; i < count; i++) {
			Record r = t.addRecord();
			r.getValues().setDouble(offset, 10.0 * i);
			float[] v = new float[length];
			// The peak at sample 10 + 5 i has 0.5 shoulders on each side; trace 11 reaches sample
			// 66, so length must be at least 67.
			v[10 + 5 * i - 1] = 0.5f;
			v[10 + 5 * i] = 1f;
			v[10 + 5 * i + 1] = 0.5f;
			r.getSeries().setSamples(v, length);
			r.getSeries().setSampleInterval(1f);
		}
		return t;
	}

	static LwrsRequest request(DataTable2 traces) throws Exception {
		LwrsRequest request = new LwrsRequest();
		request.profile = new LwrsProfile(traces, 0);
		// Five steps over 1000..3000 give 1000, 1500, 2000, 2500 and 3000 m/s, so index 2 of each
		// semblance array is 2000 m/s.
		request.settings.setVelocityRange(1000, 3000);
		request.settings.setStepCount(5);
		request.settings.setHalfWidth(3);
		request.settings.setWindow(5);
		return request;
	}

	@Test
	public void semblanceIsOneAtTheVelocityOfTheMoveoutAndEachSampleIsPickedThere() throws Exception {
		LwrsRequest request = request(profile(12, 100));
		// The controller is prepared before posting; after the run its model holds one entry per
		// sample and its current entry is the first sample.
		request.controller = new SequenceController();
		request.controller.prepare();
		AppContext.getInstance().post(request);
		SampleList samples = request.profile.getSamples();
		assertEquals(12, samples.size());
		assertEquals(12, samples.getPickedCount());
		assertEquals(12, request.controller.getModel().size());
		assertSame(samples.get(0), request.controller.getCurrent());
		for (LwrsSample s : samples) {
			// Every trace lies on the 2000 m/s moveout, so the aligned peaks give semblance
			// exactly 1 there, and lower at 1000 and 3000.
			assertEquals(2000, s.pickVelocity, 1e-9);
			assertEquals(1.0, s.semblance[2], 1e-9);
			assertTrue(s.semblance[0] < 0.5 && s.semblance[4] < 0.9);
		}
		assertSame(request.settings, request.profile.getOptions());
	}

	@Test
	public void semblanceRulesOfRangesCancellingAndSilentTraces() throws Exception {
		LwrsRequest request = request(profile(12, 200));
		request.settings.useDefaultRanges = false;
		// Offsets 20 to 60 keep traces 2 to 6, five samples, the first at position 2.
		request.settings.setOffsetRange(20, 60);
		request.settings.setGateRange(0, 199);
		Semblance.answer(request);
		assertEquals(5, request.profile.getSamples().size());
		assertEquals(2, request.profile.getSamples().get(0).position);

		request.settings.setGateRange(100, 199); // the wavelets lie before the gate even at the largest moveout
		Semblance.answer(request);
		assertEquals(0, request.profile.getSamples().getPickedCount());
		// With nothing in the gate, no sample is picked and indexOfMaximum gives -1.
		assertEquals(-1, request.profile.getSamples().get(0).indexOfMaximum());

		float[][] opposite = { { 0, 1, 0 }, { 0, -1, 0 } };
		// Equal and opposite peaks sum to 0, so semblance is 0 over a non-zero energy.
		assertEquals(0.0, Semblance.scan(opposite, new double[] { 0, 0 }, 0, 1, 0, 0, 0, 2, 1), 1e-12);
		float[][] uneven = { { 0, 1, 0 }, { 0, 3, 0 } };
		// Worked: (1 + 3)² = 16 over 2 traces × (1 + 9) = 20 gives 0.8.
		assertEquals(16.0 / 20.0, Semblance.scan(uneven, new double[] { 0, 0 }, 0, 1, 0, 0, 0, 2, 1), 1e-12);

		request.settings.setStepCount(1);
		// A single velocity step leaves computing disabled.
		assertFalse(request.settings.isComputeEnabled());
	}

	@Test
	public void widgetTakesTheCurrentTracesComputesMovesThroughTheSequenceAndPicks() throws Exception {
		// the profile's traces in the project's trace table: offset 10 i from the source at x 0 to receiver i + 1 at x 10 i,
		// trace i of the project's SEG-Y copy (the samples of profile(12, 100))
		String[] rows = new String[12];
		double[][] receivers = new double[12][];
		for (int i = 0; i < 12; i++) {
			// Offset 10 i, source station 1, receiver station i + 1, file 0, trace i, in the
			// column order given above.
			rows[i] = 10 * i + ",1," + (i + 1) + ",0," + i;
			receivers[i] = new double[] { i + 1, 10 * i, 0 };
		}
		traces("offset_d,SourceStation_i,ReceiverStation_i,file_i,trace_i", rows);
		// A triangle of peak 1 at sample 10 + 5 i and width 2 samples either side, the same
		// moveout as profile.
		SegyFiles.write(new File(projectFolder(), "profile.sgy"), 12, 100, 1000, (i, j) -> Math.max(0, 1 - Math.abs(j - 10 - 5 * i) / 2f));
		copies("profile.sgy");
		table("Station", "Station_i,X,Y", new double[] { 1, 0, 0 });
		table("Receiver", "Station_i,X,Y", receivers);
		MainFrame frame = open();
		LwrsWidget w = (LwrsWidget) JavaSeisViewerTest.openTool(frame, "LWRS Semblance");
		w.tabs.setSelectedIndex(1);
		assertEquals("No profile selected", w.statusLabel.getText());
		// the traces picked on the Layer selection (their midpoints lie 0 to 55 m from the click) taken by the widget
		selectTraces(frame, 0, 0);
		w.profilePanel.loadButton.doClick();
		assertEquals(12, w.getProfile().getElementCount());
		w.minVelocityField.setText("1000");
		w.maxVelocityField.setText("3000");
		// 21 steps over 1000..3000 are 100 m/s apart, so 2000 m/s is on the grid.
		w.stepCountField.setText("21");
		w.halfWidthField.setText("3");
		w.windowField.setText("5");
		w.gateStartField.setText("0");
		w.gateEndField.setText("100");
		w.firstOffsetField.setText("0");
		// The last offset of 100 m drops trace 11 (110 m), leaving 11 samples.
		w.lastOffsetField.setText("100");
		w.submitButton.doClick();

		// Row 5 is offset 50 m; it is picked at 2000 m/s with semblance shown to three decimals.
		assertEquals(11, w.summaryView.table.getRowCount());
		assertEquals(2000L, w.summaryView.table.getValueAt(5, 2));
		assertEquals("1.000", w.summaryView.table.getValueAt(5, 3));
		assertEquals(w.getProfile().getSamples().get(0), w.detailPanels.get(0).getSample());

		w.sequenceView.nextButton.doClick();
		assertEquals("2 / 11: trace 1, offset 10.0 m", w.sequenceView.positionLabel.getText());
		assertSame(w.getProfile().getSamples().get(1), w.detailPanels.get(2).getSample());
		// A manual pick overrides the computed one for the current sample, and clearing leaves an
		// empty cell.
		w.pickControl.velocityField.setText("2500");
		w.pickControl.pickButton.doClick();
		assertEquals(2500L, w.summaryView.table.getValueAt(1, 2));
		w.pickControl.clearButton.doClick();
		assertEquals("", w.summaryView.table.getValueAt(1, 2));

		w.refreshButton.doClick();
		assertEquals(" ", w.statusLabel.getText());
		assertEquals(2, w.runPanel.getHeader().getLayers().size());
		w.cursor.pressX = 1; // the unpicked sample 1 loses to its picked neighbour
		w.onSelectionChanged(w.cursor, null);
		assertEquals(0, w.tabs.getSelectedIndex());
		assertEquals(0, w.summaryView.table.getSelectedRow());
	}
}
