import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

// The correction profiles of the project's statics (Models > Correction profiles): edited, applied to both point tables, restored.
class CorrectionsTest extends SwingDriver {

	// a project whose two point tables (Station, Value, Weight, and the given extra columns, each 5) are in its
	// database, and its level profiles
	void project(String extra, String profiles) throws Exception {
		// The row values are cut or zero-padded to the column count, e.g. "Y2" gives 4 columns {1,
		// 10, 4, 5}. An empty extra still counts as one column.
		int columns = 3 + extra.split(",").length;
		for (String name : new String[] { "Station", "Receiver" })
			table(name, "Station_i,Value,Weight," + extra, java.util.Arrays.copyOf(new double[] { 1, 10, 4, 5, 5 }, columns),
				java.util.Arrays.copyOf(new double[] { 2, 20, 4, 5, 5 }, columns));
		new File(AppContext2.getStaticsPath()).mkdirs();
		Files.writeString(new File(AppContext2.getStaticsPath(), "levels.txt").toPath(), profiles);
	}

	static double[] column(String table, String name) throws Exception {
		DataTable3 back = AppContext.getInstance().getDataStore().query(table, "SELECT * FROM \"" + table + "\" ORDER BY 1", 0);
		if (!back.hasColumn(name)) return null;
		// Both rows, ordered by the first column; null when the table lacks the column.
		return new double[] { back.getDouble(0, back.getColumnIndex(name)), back.getDouble(1, back.getColumnIndex(name)) };
	}

	// the Models menu's item of the opened project, with the steps driving the dialog it opens
	static void profiles(SwingDriver.Step... steps) {
		MainFrame frame = open();
		// The steps are set up before the click, because the click returns only once its dialog
		// has closed.
		drive(steps);
		boolean[] done = { false };
		// If the dialog is still open after 30 s, every window is closed so the click returns and
		// the test fails instead of hanging.
		Thread guard = new Thread(() -> { sleep(30000); if (!done[0]) try { closeAll(); } catch (Exception e) { } });
		guard.setDaemon(true);
		guard.start();
		item(frame, "Models", "Correction profiles").doClick();
		done[0] = true;
		guard.interrupt();
		frame.dispose();
	}

	static SwingDriver.Step answer(String button) {
		// Waits for a window holding a JOptionPane, then presses the named button on it.
		return new SwingDriver.Step(w -> !find(w, javax.swing.JOptionPane.class).isEmpty(), click(button));
	}

	@Test
	void profileEditedAndApplied() throws Exception {
		project("Y2", "10 2 1 0.5\n");
		profiles(on(ProfileConfirmDialog.class, w -> {
			// Replaces the first level's 10 with 20, as the saved file's first value shows.
			find((ProfileConfirmDialog) w, JTable.class).get(0).setValueAt("20", 0, 1);
			press(w, "Save");
		}), answer("Yes"), answer("No"));
		// level 1: Y = 20 + 2 Value, S = 1 + 0.5 Weight, in both tables and the database; the model file keeps the edit
		assertArrayEquals(new double[] { 40, 60 }, column("Station", "Y1"));
		assertArrayEquals(new double[] { 3, 3 }, column("Receiver", "S1"));
		assertArrayEquals(new double[] { 0, 0 }, column("Station", "D1"));
		assertEquals(60, AppContext.getInstance().getSecondTable().getDouble(1, AppContext.getInstance().getSecondTable().getColumnIndex("Y1")));
		assertTrue(Files.readString(new File(AppContext2.getStaticsPath(), "levels.txt").toPath()).startsWith("20.0 2.0 1.0 0.5"));
		// a level the model no longer has loses its columns
		assertNull(column("Station", "Y2"));
	}

	@Test
	void outputsRestored() throws Exception {
		project("OutA1,OutB1", "10 2 1 0.5\n");
		profiles(on(ProfileConfirmDialog.class, click("Save")), answer("No"), answer("No"));
		// the level's outputs go back to 0, and its missing columns are made
		assertArrayEquals(new double[] { 0, 0 }, column("Receiver", "OutA1"));
		// Not edited, level 1 keeps 10: 10 + 2·10 = 30 and 10 + 2·20 = 50.
		assertArrayEquals(new double[] { 30, 50 }, column("Station", "Y1"));
	}

	@Test
	void levelsOutOfOrderRefused() throws Exception {
		// The second level's first value, 5, is below the first's 10.
		project("x", "10 2 1 0.5\n5 1 1 1\n");
		String[] status = new String[2];
		profiles(on(ProfileConfirmDialog.class, w -> {
			for (JLabel l : find((ProfileConfirmDialog) w, JLabel.class)) if (l.getText().startsWith("Level")) status[0] = l.getText();
			status[1] = String.valueOf(((ProfileConfirmDialog) w).saveButton.isEnabled());
			press(w, "Cancel");
		}));
		assertEquals("Level 2 lies above level 1", status[0]);
		assertEquals("false", status[1]);
	}

	@Test
	void incompleteLastLevelRefused() throws Exception {
		// The last level has three values where four are needed.
		project("x", "10 2 1 0.5\n20 1 1\n");
		String[] status = new String[1];
		profiles(on(ProfileConfirmDialog.class, w -> {
			status[0] = ((ProfileConfirmDialog) w).statusLabel.getText() + " " + ((ProfileConfirmDialog) w).saveButton.isEnabled();
			press(w, "Cancel");
		}));
		assertEquals("Invalid profile among 2 levels: level 2 false", status[0]);
	}

	// a file that does not parse, merged or loaded, leaves the model's levels as they were
	@Test
	void aFailedMergeOrLoadKeepsTheLevels() throws Exception {
		project("x", "10 2 1 0.5\n20 1 1 1\n");
		File bad = new File(tmp, "bad.txt");
		// The first line parses and "thirty" does not. Both the merge and the load fail, so the
		// count stays at 2.
		Files.writeString(bad.toPath(), "30 1 1 1\nthirty\n");
		int[] levels = { -1 };
		profiles(on(ProfileConfirmDialog.class, w -> ((ProfileConfirmDialog) w).mergeButton.doClick()), onListingChooser(bad),
			on(ProfileConfirmDialog.class, w -> ((ProfileConfirmDialog) w).loadButton.doClick()), onListingChooser(bad),
			on(ProfileConfirmDialog.class, w -> {
				levels[0] = ((ProfileConfirmDialog) w).document.getCount();
				press(w, "Cancel");
			}));
		assertEquals(2, levels[0]);
	}

	// Settings > Data item and range: the item picked among the database's tables and its range, saved and read back
	@Test
	void itemAndRangeSavedAndReadBack() throws Exception {
		project("x", "");
		SettingsPanel3 p = itemPanel();
		p.typeSelector.setSelectedItem("Tables");
		p.itemSelector.setSelectedItem("Receiver");
		p.minField.setText("2.5");
		p.maxField.setText("7");
		press(p, "Apply");
		SettingsPanel3 back = itemPanel();
		assertEquals("Tables", back.typeSelector.getCurrentValue());
		assertEquals("Receiver", back.itemSelector.getCurrentValue());
		assertEquals("2.5", back.minField.getText());
		// The minimum reads back as typed. The maximum's 7 comes back as the decimal 7.0.
		assertEquals("7.0", back.maxField.getText());
	}

	static SettingsPanel3 itemPanel() {
		MainFrame frame = open();
		item(frame, "Settings", "Data item and range").doClick();
		return find(frame.getContentPane(), SettingsPanel3.class).get(0);
	}
}
