import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The grid tile and SQL column tasks of MainFrame's Tasks menu (issue 12), run through ProjectView as the menu runs them.
@Timeout(60)
public class TileTasksTest extends SwingDriver {

	@Test
	void gridTilesAreBuiltFromALayoutFileAndShown() throws Exception {
		System.setProperty("h2.baseDir", tmp.getPath());
		new File(folder, "statics").mkdirs();
		File layout = new File(tmp, "layout.txt");
		Files.write(layout.toPath(), String.join("\n", "point 1 10 20 1.5 0", "label 2 11 21 2.5 1 Hill", "line 7", "segment 100 0 2 1",
			"region 7", "span 200 0 1 1", "ascending 100 0 2 1 10.0 50.0 10.2 50.0 3.0",
			"descending 200 0 1 1 11.0 51.0 11.0 51.1 4.0").getBytes());
		MainFrame main = menu("Tasks", "Build grid tiles", on(ParameterDialog.class, w -> {
			ParameterDialog d = (ParameterDialog) w;
			d.valueField.setText("tiles1");
			d.fileChooser.setPath(layout.getPath());
			d.labeledField.field.setText("0.5");
			press(d, "OK");
		}));
		// a tile record for each pair of track points the line and region spans meet: 3 x 2, at the projected midpoint
		DataTable3 tiles = new DataFactory();
		tiles.readFile(new File(folder, "statics/tiles1/tiles/tiles.tbl").getPath());
		assertEquals(6, tiles.getRowCount());
		assertEquals(1000, tiles.getInt(0, tiles.getColumnIndex("primaryRow")));
		assertEquals(5, tiles.getInt(0, tiles.getColumnIndex("pixelX")));
		assertEquals(25, tiles.getInt(0, tiles.getColumnIndex("pixelY")));
		assertTrue(new File(folder, "statics/tiles1.info").exists());
		// the viewer shows the records and hands them to the program
		assertEquals(1, main.getDesktop().getAllFrames().length);
		assertEquals(6, AppContext.getInstance().traces.getRowCount());
	}

	@Test
	void aMissingLayoutFileStopsTheBuildWithItsMessage() throws Exception {
		new File(folder, "statics").mkdirs();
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
		SettingsStore2.putString("importExpression", "V=A*10+B");
		menu("Tasks", "Column from SQL expression", new Step(w -> !find(w, JOptionPane.class).isEmpty(), click("OK")));
		DataTable table = AppContext.getInstance().getTableSource().getTable();
		assertEquals(12, table.getInt(0, 2));
		assertEquals(34, table.getInt(1, 2));
	}
}
