/*
 * Each test writes a small project (a Station table and one more table, or a trace table) and
 * opens a Tables menu item through SwingDriver. The menu call takes handlers that act, in turn, on
 * each dialog, choice or message as it appears. The test then reads the result back from the data
 * store, the trace table source or an exported text file. The rows come back ordered by their
 * first column, so the expected arrays follow the key order.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

// The table dialogs of the main window's Tables menu, each run on a small project database.
class TableDialogsTest extends SwingDriver {

	// a project database with the first table "Station" (key column first) and one more table
	void project(String columns, double[][] rows, String other, String otherColumns, double[]... otherRows) throws Exception {
		// Station is always written first, since the dialogs and the column helper look for it by
		// that name.
		table("Station", columns, rows);
		table(other, otherColumns, otherRows);
	}

	static double[] column(String name) throws Exception {
		// Ordering by the first column, the key, lines the values up with ids 1, 2, 3 and so on.
		DataTable3 back = AppContext.getInstance().getDataStore().query("Station", "SELECT * FROM \"Station\" ORDER BY 1", 0);
		double[] values = new double[back.getRowCount()];
		for (int r = 0; r < values.length; r++) values[r] = back.getDouble(r, back.getColumnIndex(name));
		return values;
	}

	@Test
	void importValuesById() throws Exception {
		// The Source rows carry keys 3 and 1 but not 2, so station 2 must take the fill value,
		// which is -9999 as asserted.
		project("Id,Gain", new double[][] { { 1, 0 }, { 2, 0 }, { 3, 0 } }, "Source", "Key,Amp", new double[] { 3, 30 }, new double[] { 1, 10 });
		menu("Tables", "Import values by id", SwingDriver.onChoice("Station"), SwingDriver.on(ImportDialog.class, w -> {
			ImportDialog d = (ImportDialog) w;
			d.sourceSelector.setSelectedItem("Source");
			d.sourceKeySelector.setSelectedItem("Key");
			d.sourceValueSelector.setSelectedItem("Amp");
			d.targetKeySelector.setSelectedItem("Id");
			d.targetValueSelector.setSelectedItem("Gain");
			d.fillValueCheckBox.setSelected(true);
			d.fillValueField.setText("");
			SwingDriver.press(d, "OK");
		}));
		assertArrayEquals(new double[] { 10, -9999, 30 }, column("Gain"));
	}

	@Test
	void nearestPointValuesAndItsRefusedColumn() throws Exception {
		project("id,X,Y,Near", new double[][] { { 1, 0, 0, 0 }, { 2, 10, 10, 0 } }, "Refs", "rx,ry,rz", new double[] { 9, 9, 4 }, new double[] { 1, 1, 6 },
				new double[] { 0, 0, -5 });
		List<String> messages = new ArrayList<String>();
		// The handlers run in the order given: the first OK, with X as the output, is refused with
		// a message, and then the dialog comes back for the second try.
		menu("Tables", "Values from nearest points", SwingDriver.on(CurveFitDialog.class, w -> {
			CurveFitDialog d = (CurveFitDialog) w;
			d.outputSelector.setSelectedItem("X");
			SwingDriver.press(d, "OK");
		}), SwingDriver.onMessage(messages), SwingDriver.on(CurveFitDialog.class, w -> {
			CurveFitDialog d = (CurveFitDialog) w;
			d.outputSelector.setSelectedItem("Near");
			d.tableSelector.setSelectedItem("Refs");
			d.xSelector.setSelectedItem("rx");
			d.ySelector.setSelectedItem("ry");
			d.zSelector.setSelectedItem("rz");
			d.thresholdField.setText("0");
			SwingDriver.press(d, "OK");
		}));
		assertEquals(List.of("This column cannot be overwritten."), messages);
		assertArrayEquals(new double[] { 6, 4 }, column("Near"));
	}
	@Test
	void fillColumnRefusingKeyColumns() throws Exception {
		traces("x_d,Gain_d", "1,0", "2,0");
		List<Boolean> runnable = new ArrayList<Boolean>();
		menu("Tables", "Fill a column", SwingDriver.on(ColumnFillDialog.class, w -> {
			ColumnFillDialog d = (ColumnFillDialog) w;
			d.columnPicker.setSelectedItem("x");
			// Both states are recorded before Fill: run is off for the key column x and on for
			// Gain.
			runnable.add(d.runButton.isEnabled());
			d.columnPicker.setSelectedItem("Gain");
			runnable.add(d.runButton.isEnabled());
			d.valueField.setText("2.5");
			SwingDriver.press(d, "Fill");
		}), new SwingDriver.Step(w -> !SwingDriver.find(w, javax.swing.JOptionPane.class).isEmpty(), SwingDriver.click("OK")));
		assertEquals(List.of(false, true), runnable);
		DataTable table = AppContext.getInstance().getTableSource().getTable();
		assertEquals(2.5, table.getDouble(1, 1));
		// The key column of row 1 keeps its 2.
		assertEquals(2.0, table.getDouble(1, 0));
	}
	@Test
	void exportJoinedColumnsToText() throws Exception {
		project("Station_i,Elev", new double[][] { { 7, 12.5 }, { 9, 20 } }, "Receiver", "Station_i,Depth", new double[] { 1, 3 });
		// The traces' source stations 9 and 7 are joined to Station elevations 20 and 12.5, and
		// receiver station 1 to Depth 3, which gives the two expected lines in trace order.
		traces("SourceStation_i,ReceiverStation_i,Amp_d", "9,1,0.5", "7,1,2");
		java.io.File out = new java.io.File(tmp, "joined.txt");
		menu("Tables", "Export columns", SwingDriver.on(ExportDialog.class, w -> {
			ExportDialog d = (ExportDialog) w;
			d.fileChooser.setPath(out.getPath());
			d.primaryList.setSelectedIndex(1);
			d.secondaryList.setSelectedIndex(1);
			d.tertiaryList.setSelectedIndex(2);
			SwingDriver.press(d, "Export");
		}));
		assertEquals(List.of("Source.Elev,Receiver.Depth,Trace.Amp", "20.0,3.0,0.5", "12.5,3.0,2.0"),
				java.nio.file.Files.readAllLines(out.toPath()));
	}
	@Test
	void replaceMissingValuesOfAColumn() throws Exception {
		project("id,Vel", new double[][] { { 1, -9999 }, { 2, 800 } }, "Receiver", "id,Vel", new double[] { 1, 900 });
		menu("Tables", "Replace missing values", SwingDriver.on(ProjectSetupDialog.class, w -> {
			ProjectSetupDialog d = (ProjectSetupDialog) w;
			d.typeSelector.setSelectedItem("Vel");
			d.valueField.setText("1500");
			SwingDriver.press(d, "OK");
		}));
		// Only the -9999 of id 1 is replaced; the 800 of id 2 stays.
		assertArrayEquals(new double[] { 1500, 800 }, column("Vel"));
	}

	@Test
	void layerDetailsShowTheFirstTableInTheLayerTabs() throws Exception {
		project("id,v", new double[][] { { 1, 5 }, { 2, 7 } }, "Other", "id", new double[] { 1 });
		MainFrame frame = open();
		// the layer query pane (FeaturePane) builds without an error in the log
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		// Auto-flush sends the dialog's stack traces into the buffer as they are printed, before
		// the check reads it.
		System.setErr(new java.io.PrintStream(log, true));
		try {
			// The answer to the table choice is queued before the click that opens the choice.
			drive(onChoice("Station"));
			item(frame, "Tables", "Layer details").doClick();
		} finally {
			System.setErr(err);
		}
		assertFalse(log.toString().contains("at FeaturePane"), log.toString());
		LayerTabPane pane = (LayerTabPane) ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
		ChartParent info = null;
		// The last ChartParent tab is the one used; its first label reports the row count of
		// Station.
		for (int t = 0; t < pane.getTabCount(); t++) if (pane.getComponentAt(t) instanceof ChartParent) info = (ChartParent) pane.getComponentAt(t);
		assertTrue(((javax.swing.JLabel) info.getComponent(0)).getText().contains("2 rows"), ((javax.swing.JLabel) info.getComponent(0)).getText());
	}
}
