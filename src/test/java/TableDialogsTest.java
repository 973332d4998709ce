import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The table dialogs of the main window's Tables menu, each run on a small project database.
class TableDialogsTest {
	@TempDir
	Path dir;

	@AfterEach
	void close() throws Exception {
		SwingDriver.closeAll();
	}

	// a project with the first table "Primary" (key column first) and one more table
	DataStore2 project(String name, String[] columns, double[][] rows, String other, String[] otherColumns, double[][] otherRows) throws Exception {
		System.setProperty("h2.baseDir", dir.toString());
		AppContext2.getInstance().databaseType = "h2";
		AppContext.getInstance().setCurrentName(name);
		DataStore2 store = AppContext.getInstance().getDataStore();
		DataTable3 first = AppContext.getInstance().getFirstTable();
		first.clearColumns();
		first.setName("Primary");
		fill(first, columns, rows);
		store.saveTable(first);
		DataTable3 table = new DataFactory();
		table.setName(other);
		fill(table, otherColumns, otherRows);
		store.saveTable(table);
		return store;
	}

	static void fill(DataTable3 table, String[] columns, double[][] rows) throws Exception {
		for (String c : columns) table.addColumn(c, ColumnType.Double);
		for (double[] row : rows) {
			int r = table.addRow();
			for (int c = 0; c < row.length; c++) table.setDouble(r, c, row[c]);
		}
	}

	static double[] column(DataStore2 store, String name) throws Exception {
		DataTable3 back = store.query("Primary", "SELECT * FROM \"Primary\" ORDER BY 1", 0);
		double[] values = new double[back.getRowCount()];
		for (int r = 0; r < values.length; r++) values[r] = back.getDouble(r, back.getColumnIndex(name));
		return values;
	}

	// presses the Tables menu item (on this thread: its modal dialog runs while the steps drive it)
	static void menu(String text, SwingDriver.Step... steps) {
		MainFrame frame = new MainFrame(false);
		SwingDriver.drive(steps);
		SwingDriver.item(frame, "Tables", text).doClick();
		frame.dispose();
	}

	@Test
	void importValuesById() throws Exception {
		DataStore2 store = project("imports", new String[] { "Id", "Gain" }, new double[][] { { 1, 0 }, { 2, 0 }, { 3, 0 } },
				"Source", new String[] { "Key", "Amp" }, new double[][] { { 3, 30 }, { 1, 10 } });
		menu("Import values by id", SwingDriver.on(ImportDialog.class, w -> {
			ImportDialog d = (ImportDialog) w;
			d.sourceSelector.setSelectedItem("Source");
			d.valueColumnSelector.setSelectedItem("Key");
			d.xColumnSelector.setSelectedItem("Amp");
			d.targetColumnSelector.setSelectedItem("Id");
			d.secondColumnSelector.setSelectedItem("Gain");
			d.fillValueCheckBox.setSelected(true);
			d.fillValueField.setText("");
			SwingDriver.press(d, "OK");
		}));
		assertArrayEquals(new double[] { 10, -9999, 30 }, column(store, "Gain"));
	}

	@Test
	void imputeValuesByNearestKey() throws Exception {
		DataStore2 store = project("impute", new String[] { "Station", "Fill" }, new double[][] { { 1, 0 }, { 2, 0 }, { 3, 0 } },
				"Known", new String[] { "st", "val" }, new double[][] { { 1.2, 5 }, { 2.9, 8 } });
		menu("Impute values by key", SwingDriver.on(ImputeDialog.class, w -> {
			ImputeDialog d = (ImputeDialog) w;
			d.labelBox.setSelectedItem("Known");
			d.keyBox.setSelectedItem("st");
			d.valueBox.setSelectedItem("val");
			d.outputBox.setSelectedItem("Fill");
			d.weightToggle.setSelected(true);
			SwingDriver.press(d, "OK");
		}));
		assertArrayEquals(new double[] { 5, 0, 8 }, column(store, "Fill"));
	}

	@Test
	void nearestPointValuesAndItsRefusedColumn() throws Exception {
		DataStore2 store = project("nearest", new String[] { "id", "x", "y", "Near" }, new double[][] { { 1, 0, 0, 0 }, { 2, 10, 10, 0 } },
				"Refs", new String[] { "rx", "ry", "rz" }, new double[][] { { 9, 9, 4 }, { 1, 1, 6 }, { 0, 0, -5 } });
		List<String> messages = new ArrayList<String>();
		menu("Values from nearest points", SwingDriver.on(CurveFitDialog.class, w -> {
			CurveFitDialog d = (CurveFitDialog) w;
			d.sourceSelector.setSelectedItem("x");
			SwingDriver.press(d, "OK");
		}), SwingDriver.onMessage(messages), SwingDriver.on(CurveFitDialog.class, w -> {
			CurveFitDialog d = (CurveFitDialog) w;
			d.sourceSelector.setSelectedItem("Near");
			d.tableSelector.setSelectedItem("Refs");
			d.xSelector.setSelectedItem("rx");
			d.ySelector.setSelectedItem("ry");
			d.zSelector.setSelectedItem("rz");
			d.toleranceField.setText("0");
			SwingDriver.press(d, "OK");
		}));
		assertEquals(List.of("This column cannot be overwritten."), messages);
		assertArrayEquals(new double[] { 6, 4 }, column(store, "Near"));
	}
	@Test
	void fillColumnRefusingKeyColumns() throws Exception {
		DataTable table = AppContext.getInstance().getTableSource().getTable();
		table.clearColumns();
		fill((DataTable3) table, new String[] { "x", "Gain" }, new double[][] { { 1, 0 }, { 2, 0 } });
		List<Boolean> runnable = new ArrayList<Boolean>();
		menu("Fill a column", SwingDriver.on(ColumnFillDialog.class, w -> {
			ColumnFillDialog d = (ColumnFillDialog) w;
			d.columnPicker.setSelectedItem("x");
			runnable.add(d.runButton.isEnabled());
			d.columnPicker.setSelectedItem("Gain");
			runnable.add(d.runButton.isEnabled());
			d.valueField.setText("2.5");
			SwingDriver.press(d, "Fill");
		}), new SwingDriver.Step(w -> !SwingDriver.find(w, javax.swing.JOptionPane.class).isEmpty(), SwingDriver.click("OK")));
		assertEquals(List.of(false, true), runnable);
		assertEquals(2.5, table.getDouble(1, 1));
		assertEquals(2.0, table.getDouble(1, 0));
	}
	@Test
	void exportJoinedColumnsToText() throws Exception {
		DataStore2 store = project("export", new String[] { "id", "Elev" }, new double[][] { { 7, 12.5 }, { 9, 20 } },
				"Secondary", new String[] { "id", "Depth" }, new double[][] { { 1, 3 } });
		AppContext app = AppContext.getInstance();
		app.getFirstMapper().put(7, 0);
		app.getFirstMapper().put(9, 1);
		app.getSecondMapper().put(1, 0);
		app.getSecondTable().clearColumns();
		fill(app.getSecondTable(), new String[] { "id", "Depth" }, new double[][] { { 1, 3 } });
		DataTable traces = app.getTableSource().getTable();
		traces.clearColumns();
		fill((DataTable3) traces, new String[] { "SourceStation", "ReceiverStation", "Amp" }, new double[][] { { 9, 1, 0.5 }, { 7, 1, 2 } });
		java.io.File out = dir.resolve("joined.txt").toFile();
		menu("Export columns", SwingDriver.on(ExportDialog.class, w -> {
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
		DataStore2 store = project("missing", new String[] { "id", "Vel" }, new double[][] { { 1, -9999 }, { 2, 800 } },
				"Secondary", new String[] { "id", "Vel" }, new double[][] { { 1, 900 } });
		AppContext.getInstance().getSecondTable().clearColumns();
		menu("Replace missing values", SwingDriver.on(ProjectSetupDialog.class, w -> {
			ProjectSetupDialog d = (ProjectSetupDialog) w;
			d.typeSelector.setSelectedItem("Vel");
			d.valueField.setText("1500");
			SwingDriver.press(d, "OK");
		}));
		assertArrayEquals(new double[] { 1500, 800 }, column(store, "Vel"));
	}

	@Test
	void layerDetailsShowTheFirstTableInTheLayerTabs() throws Exception {
		project("layers", new String[] { "id", "v" }, new double[][] { { 1, 5 }, { 2, 7 } }, "Other", new String[] { "id" }, new double[][] { { 1 } });
		MainFrame frame = new MainFrame(false);
		JMenu tables = null;
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
			if ("Tables".equals(frame.getJMenuBar().getMenu(m).getText())) tables = frame.getJMenuBar().getMenu(m);
		// the layer query pane (FeaturePane) builds without an error in the log
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
		System.setErr(new java.io.PrintStream(log, true));
		try {
			SwingDriver.drive(SwingDriver.onChoice("Primary"));
			for (int i = 0; i < tables.getItemCount(); i++)
				if (tables.getItem(i).getText().equals("Layer details")) tables.getItem(i).doClick();
		} finally {
			System.setErr(err);
		}
		assertFalse(log.toString().contains("at FeaturePane"), log.toString());
		LayerTabPane pane = (LayerTabPane) ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
		ChartParent info = null;
		for (int t = 0; t < pane.getTabCount(); t++) if (pane.getComponentAt(t) instanceof ChartParent) info = (ChartParent) pane.getComponentAt(t);
		assertTrue(((javax.swing.JLabel) info.getComponent(0)).getText().contains("2 rows"), ((javax.swing.JLabel) info.getComponent(0)).getText());
		frame.dispose();
	}
}
