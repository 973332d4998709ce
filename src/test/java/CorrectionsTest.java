import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

// The correction profiles of the project's statics (Models > Correction profiles): edited, applied to both point tables, restored.
class CorrectionsTest extends SwingDriver {

	// the point tables go back to empty for the tests after these
	@org.junit.jupiter.api.AfterEach
	void emptyTables() {
		for (DataTable3 t : new DataTable3[] { AppContext.getInstance().getFirstTable(), AppContext.getInstance().getSecondTable() }) {
			t.clearColumns();
			t.setName("");
		}
	}

	// a project whose two point tables (id, Value, Weight, and the given extra column) are in its database, and its level profiles
	DataStore2 project(String name, String extra, String profiles) throws Exception {
		System.setProperty("h2.baseDir", tmp.toString());
		AppContext2.getInstance().databaseType = "h2";
		AppContext.getInstance().setCurrentName(name);
		DataStore2 store = AppContext.getInstance().getDataStore();
		DataTable3[] tables = { AppContext.getInstance().getFirstTable(), AppContext.getInstance().getSecondTable() };
		String[] names = { "Primary", "Secondary" };
		for (int t = 0; t < 2; t++) {
			tables[t].clearColumns();
			tables[t].setName(names[t]);
			for (String c : new String[] { "id", "Value", "Weight", extra }) tables[t].addColumn(c, ColumnType.Double);
			for (int r = 0; r < 2; r++) {
				tables[t].addRow();
				tables[t].setDouble(r, 0, r + 1);
				tables[t].setDouble(r, 1, 10 * (r + 1));
				tables[t].setDouble(r, 2, 4);
				tables[t].setDouble(r, 3, 5);
			}
			store.saveTable(tables[t]);
		}
		new File(AppContext2.getStaticsPath()).mkdirs();
		Files.writeString(new File(AppContext2.getStaticsPath(), "levels.txt").toPath(), profiles);
		return store;
	}

	static double[] column(DataStore2 store, String table, String name) throws Exception {
		DataTable3 back = store.query(table, "SELECT * FROM \"" + table + "\" ORDER BY 1", 0);
		if (!back.hasColumn(name)) return null;
		return new double[] { back.getDouble(0, back.getColumnIndex(name)), back.getDouble(1, back.getColumnIndex(name)) };
	}

	// the Models menu's item, with the steps driving the dialog it opens
	static void open(SwingDriver.Step... steps) {
		MainFrame frame = new MainFrame(false);
		drive(steps);
		boolean[] done = { false };
		Thread guard = new Thread(() -> { sleep(30000); if (!done[0]) try { closeAll(); } catch (Exception e) { } });
		guard.setDaemon(true);
		guard.start();
		item(frame, "Models", "Correction profiles").doClick();
		done[0] = true;
		guard.interrupt();
		frame.dispose();
	}

	static SwingDriver.Step answer(String button) {
		return new SwingDriver.Step(w -> !find(w, javax.swing.JOptionPane.class).isEmpty(), click(button));
	}

	@Test
	void profileEditedAndApplied() throws Exception {
		DataStore2 store = project("corrections", "Y2", "10 2 1 0.5\n");
		open(on(ProfileConfirmDialog.class, w -> {
			find((ProfileConfirmDialog) w, JTable.class).get(0).setValueAt("20", 0, 1);
			press(w, "Save");
		}), answer("Yes"), answer("No"));
		// level 1: Y = 20 + 2 Value, S = 1 + 0.5 Weight, in both tables and the database; the model file keeps the edit
		assertArrayEquals(new double[] { 40, 60 }, column(store, "Primary", "Y1"));
		assertArrayEquals(new double[] { 3, 3 }, column(store, "Secondary", "S1"));
		assertArrayEquals(new double[] { 0, 0 }, column(store, "Primary", "D1"));
		assertEquals(60, AppContext.getInstance().getSecondTable().getDouble(1, AppContext.getInstance().getSecondTable().getColumnIndex("Y1")));
		assertTrue(Files.readString(new File(AppContext2.getStaticsPath(), "levels.txt").toPath()).startsWith("20.0 2.0 1.0 0.5"));
		// a level the model no longer has loses its columns
		assertNull(column(store, "Primary", "Y2"));
	}

	@Test
	void outputsRestored() throws Exception {
		DataStore2 store = project("restore", "OutA1", "10 2 1 0.5\n");
		AppContext.getInstance().getFirstTable().addColumn("OutB1", ColumnType.Double);
		AppContext.getInstance().getSecondTable().addColumn("OutB1", ColumnType.Double);
		open(on(ProfileConfirmDialog.class, click("Save")), answer("No"), answer("No"));
		// the level's outputs go back to 0, and its missing columns are made
		assertArrayEquals(new double[] { 0, 0 }, column(store, "Secondary", "OutA1"));
		assertArrayEquals(new double[] { 30, 50 }, column(store, "Primary", "Y1"));
	}

	@Test
	void levelsOutOfOrderRefused() throws Exception {
		project("order", "x", "10 2 1 0.5\n5 1 1 1\n");
		String[] status = new String[2];
		open(on(ProfileConfirmDialog.class, w -> {
			for (JLabel l : find((ProfileConfirmDialog) w, JLabel.class)) if (l.getText().startsWith("Level")) status[0] = l.getText();
			status[1] = String.valueOf(((ProfileConfirmDialog) w).saveButton.isEnabled());
			press(w, "Cancel");
		}));
		assertEquals("Level 2 lies above level 1", status[0]);
		assertEquals("false", status[1]);
	}

	@Test
	void incompleteLastLevelRefused() throws Exception {
		project("incomplete", "x", "10 2 1 0.5\n20 1 1\n");
		String[] status = new String[1];
		open(on(ProfileConfirmDialog.class, w -> {
			status[0] = ((ProfileConfirmDialog) w).statusLabel.getText() + " " + ((ProfileConfirmDialog) w).saveButton.isEnabled();
			press(w, "Cancel");
		}));
		assertEquals("Invalid profile among 2 levels: level 2 false", status[0]);
	}

	// Settings > Data item and range: the item picked among the database's tables and its range, saved and read back
	@Test
	void itemAndRangeSavedAndReadBack() throws Exception {
		project("items", "x", "");
		new File(AppContext.getInstance().getProjectPath()).mkdirs();
		SettingsPanel3 p = itemPanel();
		p.typeSelector.setSelectedItem("Tables");
		p.itemSelector.setSelectedItem("Secondary");
		p.minField.setText("2.5");
		p.maxField.setText("7");
		press(p, "Apply");
		SettingsPanel3 back = itemPanel();
		assertEquals("Tables", back.typeSelector.getCurrentValue());
		assertEquals("Secondary", back.itemSelector.getCurrentValue());
		assertEquals("2.5", back.minField.getText());
		assertEquals("7.0", back.maxField.getText());
	}

	static SettingsPanel3 itemPanel() {
		MainFrame frame = new MainFrame(false);
		frame.setVisible(true);
		item(frame, "Settings", "Data item and range").doClick();
		return find(frame.getContentPane(), SettingsPanel3.class).get(0);
	}
}
