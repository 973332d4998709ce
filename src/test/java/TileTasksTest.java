/*
 * Runs two Tasks menu items through their dialogs. The first is a grid tile build pointed at a
 * layout file that does not exist, which must report exactly one message and create no tile
 * folder. The second is a column computed from a SQL expression stored in the settings.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The grid tile and SQL column tasks of MainFrame's Tasks menu, run through ProjectView as the menu runs them.
@Timeout(60)
public class TileTasksTest extends SwingDriver {

	@Test
	void aMissingLayoutFileStopsTheBuildWithItsMessage() throws Exception {
		java.util.List<String> messages = new java.util.ArrayList<String>();
		menu("Tasks", "Build grid tiles", on(ParameterDialog.class, w -> {
			((ParameterDialog) w).valueField.setText("tiles2");
			((ParameterDialog) w).fileChooser.setPath(new File(tmp, "none.txt").getPath());
			press(w, "OK");
		}), onMessage(messages));
		assertEquals(java.util.List.of("Input file not found"), messages);
		assertFalse(new File(folder, "statics/tiles2").exists());
	}

	@Test
	void aColumnIsComputedFromASqlExpression() throws Exception {
		traces("A_i,B_i,V_i", "1,2,0", "3,4,0");
		// With A and B set to 1, 2 and 3, 4, the expression V=A*10+B gives 12 and 34 in column 2,
		// which is V.
		SettingsStore2.putString("importExpression", "V=A*10+B");
		// Waits for the confirmation dialog and presses its OK.
		menu("Tasks", "Column from SQL expression", new Step(w -> !find(w, JOptionPane.class).isEmpty(), click("OK")));
		DataTable table = AppContext.getInstance().getTableSource().getTable();
		assertEquals(12, table.getInt(0, 2));
		assertEquals(34, table.getInt(1, 2));
	}
}
