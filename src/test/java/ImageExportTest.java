import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JSplitPane;

import org.junit.jupiter.api.Test;

// The image export (Tasks > Export shot images): a PNG for each shot; its colour table: a colour cell edited through
// the colour chooser.
class ImageExportTest extends SwingDriver {

	/**
	 * The cell editor is a button that opens a colour chooser. Picking red and pressing OK must
	 * write the colour into the cell, notify once with the panel as the source, and mark the
	 * listening table as modified.
	 */
	@Test
	void colourTableCellIsEditedThroughTheChooser() throws Exception {
		ColorTablePanel panel = new ColorTablePanel();
		ArrayList<Object> changes = new ArrayList<Object>();
		panel.getNotifier().addListener((source, arg) -> changes.add(source));
		DataTable2 traces = new DataTable2();
		panel.addModelListener(traces);
		// Column 2 is the colour column. editCellAt must start the edit, or there is no editor
		// component to click below.
		assertTrue(panel.table.editCellAt(0, 2));
		// The step is queued before the button is clicked, because the chooser it waits for only
		// opens from that click.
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

	@Test
	void eachShotIsWrittenAsAnImageOfItsTraces() throws Exception {
		// two shots (one trace, two traces), the traces of the project's SEG-Y copy
		SegyFiles.write(new File(projectFolder(), "line.sgy"), 3);
		copies("line.sgy");
		traces("shot_i,offset_i,file_i,trace_i", "7,10,0,0", "9,10,0,1", "9,20,0,2");
		// The shot mode is a stored setting, so the old value is kept here and restored in the
		// finally block. Otherwise later tests would run with "Shot".
		String mode = SettingsStore2.getString("sequence.mode", "Sequential");
		SettingsStore2.putString("sequence.mode", "Shot");
		try {
			MainFrame frame = menu("Tasks", "Export shot images");
			ImageExportPanel panel = (ImageExportPanel) ((JSplitPane) ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent()).getLeftComponent();
			assertEquals("Ready to export the shot images", panel.statusLabel.getText());
			panel.actionButton.doClick();
		} finally {
			SettingsStore2.putString("sequence.mode", mode);
		}
		File images = new File(projectFolder(), "images" + File.separator + "shot");
		// Images are named by shot number: shot 7 holds one trace, shot 9 holds two.
		BufferedImage first = ImageIO.read(new File(images, "7.png")), second = ImageIO.read(new File(images, "9.png"));
		assertEquals(860, first.getWidth());
		assertEquals(640, first.getHeight());
		// the traces are drawn in the plot (black wiggles on white): shot 9's two traces cover more of it
		assertTrue(dark(first) > 0);
		assertTrue(dark(second) > dark(first), dark(second) + " " + dark(first));
	}

	// the black pixels of the plot area (right of the 60-pixel axis strip, below the 40-pixel one)
	static int dark(BufferedImage image) {
		int n = 0;
		for (int x = 60; x < image.getWidth(); x++)
			for (int y = 40; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == 0) n++;
		return n;
	}
}
