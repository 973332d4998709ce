import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The grid tile and SQL column tasks of MainFrame's Tasks menu, run through ProjectView as the menu runs them.
@Timeout(60)
public class TileTasksTest extends SwingDriver {

	// Tasks > Build grid tiles of "tiles2" from the layout file: the messages shown
	java.util.List<String> buildTiles(File layout) throws Exception {
		java.util.List<String> messages = new java.util.ArrayList<String>();
		menu("Tasks", "Build grid tiles", on(ParameterDialog.class, w -> {
			((ParameterDialog) w).valueField.setText("tiles2");
			((ParameterDialog) w).fileChooser.setPath(layout.getPath());
			press(w, "OK");
		}), onMessage(messages));
		return messages;
	}

	@Test
	void aMissingLayoutFileStopsTheBuildWithItsMessage() throws Exception {
		assertEquals(java.util.List.of("Input file not found"), buildTiles(new File(tmp, "none.txt")));
		assertFalse(new File(folder, "statics/tiles2").exists());
	}

	// a pixel position written with decimals: the build stops with the parse error and writes no product
	@Test
	void aLayoutValueThatDoesNotParseStopsTheBuild() throws Exception {
		File layout = new File(tmp, "layout.txt");
		java.nio.file.Files.write(layout.toPath(), java.util.List.of("point 1 10.5 20 1.5 0"));
		assertEquals(java.util.List.of("For input string: \"10.5\""), buildTiles(layout));
		assertFalse(new File(folder, "statics/tiles2.info").exists());
	}

	@Test
	void aColumnIsComputedFromASqlExpression() throws Exception {
		traces("A_i,B_i,V_i", "1,2,0", "3,4,0");
		SettingsStore2.putString("importExpression", "V=A*10+B");
		menu("Tasks", "Column from SQL expression", new Step(w -> !find(w, JOptionPane.class).isEmpty(), click("OK")));
		DataTable table = AppContext.getInstance().getTableSource().getTable();
		assertEquals(12, table.getInt(0, 2));
		assertEquals(34, table.getInt(1, 2));
	}
}
