/*
 * Writes a small JavaSeis-style dataset folder: an XML properties file and a big-endian float
 * trace file. It then opens the viewer widget from the tool panel and points the widget's dataset
 * chooser at that folder. The float at flat index i holds i, with time varying fastest (4), then
 * channel (3), source (2), line (2) and swath (2). A slice cell's value therefore gives back its
 * position. The test also checks the grid, axis and trace-property tables, then points the widget
 * at a folder without a dataset and expects empty tables.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class JavaSeisViewerTest extends SwingDriver {

	static final int[] LENGTHS = { 4, 3, 2, 2, 2 };

	/** A five-dimensional dataset whose sample at flat index i holds the value i */
	@Test
	public void viewerShowsAxesPropertiesAndSlicesAndRefusesOtherFolders(@TempDir Path dir) throws Exception {
		File folder = makeDataset(dir);
		JavaSeisViewerWidget w = (JavaSeisViewerWidget) openTool(open(), "JavaSeis Viewer");
		w.datasetChooser.setPath(folder.getPath());
		// onChange is called directly with the chooser as source, the way a change of the chooser
		// would report it.
		w.onChange(w.datasetChooser, folder.getPath());

		assertEquals(8, w.gridTable.getRowCount());
		assertEquals("Volumes per Hypercube", w.gridTable.getValueAt(0, 0));
		assertEquals("2", w.gridTable.getValueAt(0, 1));
		assertEquals("4", w.gridTable.getValueAt(3, 1));
		assertEquals("BIG_ENDIAN", w.gridTable.getValueAt(5, 1));
		assertEquals(6, w.axisTable.getColumnCount());
		assertEquals("SWATH", w.axisTable.getValueAt(1, 5));
		assertEquals("2", w.axisTable.getValueAt(4, 3));
		assertEquals(2, w.traceTable.getRowCount());
		assertEquals("SOU_X", w.traceTable.getValueAt(1, 3));
		assertEquals("4", w.traceTable.getValueAt(1, 4));
		// Item 1 of the source axis: logical 10 + 1×2 = 12, physical 0 + 1×50 = 50.00.
		assertEquals("12 (50.00)", w.axis2Combo.getItemAt(1));
		assertEquals("SWATH", w.axis4Label.getText());

		assertEquals(4, w.sliceTable.getRowCount());
		assertEquals("CHANNEL 3", w.sliceTable.getColumnName(3));
		// Row 1 is time index 1, and column "CHANNEL 3" is channel index 2 (channel origin 1), so
		// the flat index is 1 + 4×2 = 9.
		assertEquals(9.0, Double.parseDouble((String) w.sliceTable.getValueAt(1, 3)));
		w.axis4Combo.setSelectedIndex(1);
		w.axis2Combo.setSelectedIndex(1);
		// With source index 1 and swath index 1 the flat index is 1 + 8 + 12×1 + 48×1 = 69.
		assertEquals(69.0, Double.parseDouble((String) w.sliceTable.getValueAt(1, 3)));
		// Column 0 holds physical time: 0 + 1×2 ms = 2.
		assertEquals(2.0, Double.parseDouble((String) w.sliceTable.getValueAt(1, 0)));

		// The parent folder has no FileProperties.xml, and the tables are expected to empty.
		w.datasetChooser.setPath(dir.toString());
		w.onChange(w.datasetChooser, dir.toString());
		assertEquals(0, w.gridTable.getRowCount());
		assertEquals(0, w.sliceTable.getRowCount());
	}

	/** Presses the tool panel's button of that title and returns the widget it opened on the main frame's desktop */
	static Object openTool(MainFrame frame, String title) {
		// A new ToolPanel is built, and its button acts on the frame already open. The Split
		// Configuration button is expected disabled.
		ToolPanel tools = new ToolPanel();
		for (java.awt.Component c : tools.getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals(title)) ((JButton) c).doClick();
			if (c instanceof JButton && ((JButton) c).getText().equals("Split Configuration")) assertFalse(c.isEnabled());
		}
		JInternalFrame[] opened = frame.getDesktop().getAllFrames();
		// Returns the content of the first internal frame, the one the button is expected to have
		// opened.
		return ((ContentFrame) opened[0]).getContent();
	}

	static File makeDataset(Path dir) throws Exception {
		File folder = dir.resolve("survey.js").toFile();
		folder.mkdirs();
		String props = "<parset name=\"JavaSeis Metadata\">\n <parset name=\"FileProperties\">\n"
				+ par("DataType", "CUSTOM") + par("TraceFormat", "FLOAT") + par("ByteOrder", "BIG_ENDIAN")
				+ par("AxisLabels", "TIME CHANNEL SOURCE LINE SWATH") + par("AxisUnits", "ms m m m m")
				+ par("AxisDomains", "time space space space space") + par("AxisLengths", "4 3 2 2 2")
				+ par("LogicalOrigins", "0 1 10 100 1000") + par("LogicalDeltas", "1 1 2 1 1")
				+ par("PhysicalOrigins", "0 0 0 0 0") + par("PhysicalDeltas", "2 25 50 100 1000")
				+ " </parset>\n <parset name=\"TraceProperties\">\n  <parset name=\"entry_0\">"
				+ par("label", "CHAN") + par("description", "Channel number") + par("format", "INTEGER")
				+ par("count", "1") + par("offset", "0") + "</parset>\n  <parset name=\"entry_1\">"
				+ par("label", "SOU_X") + par("description", "Source x") + par("format", "DOUBLE")
				+ par("count", "1") + par("offset", "4") + "</parset>\n </parset>\n</parset>\n";
		Files.writeString(new File(folder, "FileProperties.xml").toPath(), props);
		// DataOutputStream writes floats big-endian, matching the ByteOrder entry.
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(folder, "TraceFile")))) {
			// 4×3×2×2×2 = 96 floats, the product of the axis lengths. Each one holds its own
			// index.
			for (int i = 0; i < 4 * 3 * 2 * 2 * 2; i++) out.writeFloat(i);
		}
		return folder;
	}

	static String par(String name, String value) {
		// The spaces around the value are part of the element text written.
		return "  <par name=\"" + name + "\" type=\"string\"> " + value + " </par>\n";
	}
}
