import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JColorChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The image export's colour table: a colour cell edited through the colour chooser.
class ImageExportTest {
	@AfterEach
	void close() throws Exception {
		SwingDriver.closeAll();
	}

	@Test
	void colourTableCellIsEditedThroughTheChooser() throws Exception {
		ColorTablePanel panel = new ColorTablePanel();
		ArrayList<Object> changes = new ArrayList<Object>();
		panel.getNotifier().addListener((source, arg) -> changes.add(source));
		DataTable2 traces = new DataTable2();
		panel.addModelListener(traces);
		assertTrue(panel.table.editCellAt(0, 2));
		SwingDriver.drive(new SwingDriver.Step[] { new SwingDriver.Step(w -> !SwingDriver.find((Container) w, JColorChooser.class).isEmpty(), w -> {
			SwingDriver.find((Container) w, JColorChooser.class).get(0).setColor(Color.red);
			SwingDriver.press(w, "OK");
		}) });
		((JButton) panel.table.getEditorComponent()).doClick();
		assertEquals(Color.red, panel.table.getValueAt(0, 2));
		assertEquals(1, changes.size());
		assertSame(panel, changes.get(0));
		assertTrue(traces.modified);
	}
}
