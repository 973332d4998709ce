/*
 * Each test opens the main window on the project, starts the driver's steps on their own thread,
 * then presses a Settings menu item, so the steps fill the modal dialog while the click is blocked
 * in it. What the dialog saved is then read back through AppContext, UIManager, Preferences2 or
 * the saved file. Often the same dialog is opened a second time to check that it shows the saved
 * value. forgetSettings clears the stored keys these tests touch after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The dialogs of the main window's Settings menu: each filled and confirmed as a user would, and what it
// saved read back.
class SettingsDialogsTest extends SwingDriver {
	@AfterEach
	void forgetSettings() {
		// Removes each key a test here may write, so a saved look, velocity mode or configuration
		// flag does not carry into the next test.
		for (String key : new String[] { "look", "velocityMode", "replacementVelocity", "configurationTest.saved" }) SettingsStore2.store.remove(key);
	}

	// presses the Settings menu item of the main window opened on the project, on the event thread (its modal dialog
	// runs while the steps drive it)
	static void menu(String text, Step... steps) throws Exception {
		MainFrame frame = open();
		// The steps must already be waiting before the click, because doClick does not return
		// until the modal dialog is closed.
		drive(steps);
		SwingUtilities.invokeAndWait(() -> {
			item(frame, "Settings", text).doClick();
		});
		frame.dispose();
	}

	@Test
	void lookIsAppliedAndShownAgain() throws Exception {
		String before = UIManager.getLookAndFeel().getClass().getName();
		// Nimbus is stored first, so picking index 1 (Metal) changes both the stored selection and
		// the installed look and feel.
		SettingsStore2.putString("look", Choice.Nimbus.name());
		try {
			menu("Look", on(SettingsDialog.class, w -> {
				((SettingsDialog) w).optionsPanel.setSelection(1);
				press(w, "OK");
			}));
			assertEquals(Choice.Metal, AppContext.getInstance().getSelection());
			assertEquals(Choice.Metal.getClassName(), UIManager.getLookAndFeel().getClass().getName());
			String[] shown = new String[1];
			// Opening the dialog again shows whether it reads back the saved choice; Cancel leaves
			// the setting as it is.
			menu("Look", on(SettingsDialog.class, w -> {
				shown[0] = ((SettingsDialog) w).optionsPanel.getSelected();
				press(w, "Cancel");
			}));
			assertEquals("Metal", shown[0]);
		} finally {
			// Puts back the look and feel found at the start, even when an assertion fails, so
			// later tests keep it.
			UIManager.setLookAndFeel(before);
		}
	}

	@Test
	void replacementVelocityIsSavedAndClamped() throws Exception {
		menu("Replacement velocity", on(SettingsDialog2.class, w -> {
			SettingsDialog2 d = (SettingsDialog2) w;
			// Index 2 of the selector gives ModeType.Model and index 0 gives ModeType.Constant, as
			// the assertions below check.
			d.selector.setSelection(2);
			d.valueField.setText("1800");
			press(w, "OK");
		}));
		assertEquals(ModeType.Model, AppContext.getInstance().getVelocityMode());
		assertEquals(1800.0, AppContext.getInstance().getReplacementVelocity());
		int[] shown = new int[1];
		menu("Replacement velocity", on(SettingsDialog2.class, w -> {
			SettingsDialog2 d = (SettingsDialog2) w;
			shown[0] = d.selector.getSelectedIndex();
			d.selector.setSelection(0);
			// 50000 is entered on purpose: it comes back as 12000, so the saved velocity is
			// clamped.
			d.valueField.setText("50000");
			press(w, "OK");
		}));
		assertEquals(2, shown[0]);
		assertEquals(ModeType.Constant, AppContext.getInstance().getVelocityMode());
		assertEquals(12000.0, AppContext.getInstance().getReplacementVelocity());
	}

	/**
	 * Writes the line with a trailing newline as the whole content of a new file in dir.
	 */
	static File write(File dir, String name, String line) throws Exception {
		File file = new File(dir, name);
		Files.write(file.toPath(), (line + "\n").getBytes());
		return file;
	}

	@Test
	void geometryFromThreeFilesWithItsColumns() throws Exception {
		// The folder of geometries is created first, so saving line1 has a place to go.
		new File(AppContext2.getGeometryPath()).mkdirs();
		File s = write(tmp, "line.s", "S      1001      2001  1");
		File r = write(tmp, "line.r", "R      1001      3001  1");
		File x = write(tmp, "line.x", "X     1    1011      1001      2001  1    1   481      1001      3001      3048  1");
		boolean[] checked = new boolean[1];
		menu("New geometry", on(SettingsDialog3.class, w -> {
			SettingsDialog3 d = (SettingsDialog3) w;
			d.pane.setText("line1");
			d.firstField.textField.setText(s.getPath());
			d.secondField.textField.setText(r.getPath());
			d.thirdField.textField.setText(x.getPath());
			d.modeChooser.setSelection(1);
			press(w, "OK");
		}), new Step(w -> !find(w, SplitSettingsPanel.class).isEmpty(), w -> {
			SplitSettingsPanel p = find(w, SplitSettingsPanel.class).get(0);
			checked[0] = p.validateFirstSelector() && p.validateSecondSelector();
			// Only the last field of the relation's Field record row is changed, to 14, so the
			// saved value shows the edit reached the preferences.
			p.findRow("Relation", "Field record").lastField.setText("14");
			press(w, "OK");
		}));
		assertTrue(checked[0]);
		Preferences2 geometry = new Preferences2("line1");
		assertEquals(x.getPath(), geometry.getString(Preferences2.KEY_THIRD, ""));
		assertEquals(ColumnNames.title, geometry.getHeader().getString("program", ""));
		// Point.first of the receiver set holds 18 without being edited here, so it comes from the
		// columns the panel proposed.
		assertEquals("18", geometry.get(Preferences2.KEY_SECOND).getString("Point.first", ""));
		assertEquals("14", geometry.get(Preferences2.KEY_THIRD).getString("Field record.last", ""));
		ValidatedField again = new ValidatedField(3);
		again.mode = ValidationMode.Geometry;
		again.setText("line1");
		// Once line1 is saved, a field validating geometry names refuses the same name.
		assertFalse(again.isInputValid());
	}

	// the first selector decides which source rows must hold columns: the point only, or line, point and index
	@Test
	void sourceRowsCheckedByHowPointsAreNamed() throws Exception {
		Preferences2 geometry = new Preferences2("rows");
		geometry.get(Preferences2.KEY_FIRST).setPrimary();
		geometry.get(Preferences2.KEY_SECOND).setPrimary();
		geometry.get(Preferences2.KEY_THIRD).setPrimaryEnd();
		SplitSettingsPanel panel = new SplitSettingsPanel(geometry);
		// An Index column is entered, which fails the check under the first selector's starting
		// choice; at selection 2 the same entry passes and is stored in the first set as
		// Index.first.
		panel.findRow("Source", "Index").firstField.setText("x");
		assertFalse(panel.validateFirstSelector());
		panel.firstSelector.setSelection(2);
		assertTrue(panel.validateFirstSelector());
		assertEquals("x", geometry.get(Preferences2.KEY_FIRST).getString("Index.first", ""));
	}

	@Test
	void configurationSavedUnderItsName() throws Exception {
		SettingsStore2.putString("configurationTest.saved", "yes");
		// The key is put first so that it must appear in the saved file; Save keeps the proposed
		// name, which the file path shows is default.
		menu("Save configuration", on(SaveDialog.class, click("Save")));
		String saved = new String(Files.readAllBytes(new File(folder, "configurations/default.xml").toPath()));
		assertTrue(saved.contains("configurationTest.saved"));
		String[] listed = new String[1];
		menu("Save configuration", on(SaveDialog.class, w -> {
			SaveDialog d = (SaveDialog) w;
			// Count and selected name are read on the event thread inside the step and handed back
			// through the array.
			listed[0] = d.nameField.getItemCount() + " " + d.nameField.getSelectedItem();
			press(w, "Cancel");
		}));
		// One entry, default: the configuration saved above is listed and proposed again.
		assertEquals("1 default", listed[0]);
	}
}
