/*
 * Opens the main window through choose on the first call in each test, finds its Utilities menu by
 * title and clicks items on the Swing event thread. Each test then checks one result: series
 * tables written one file per station, SEG-Y traces split into folders by the short at
 * trace-header byte 206, the IBM float round trip printed to standard output, the tool window's
 * trace summary, and the data viewer, verbose toggle and Close project.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The Utilities menu (MainMenu) as MainFrame builds it.
@Timeout(60)
public class UtilitiesMenuTest extends SwingDriver {
	/**
	 * Both fields are set by the first choose and reused for the rest of that test. JUnit's
	 * default lifecycle creates a new instance for each test, so every test opens its own window.
	 */
	MainFrame frame;
	JMenu menu;

	// presses the item of the Utilities menu of the main window, opened on the project the first time
	void choose(String text) throws Exception {
		if (frame == null) {
			frame = open();
			for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
				if ("Utilities".equals(frame.getJMenuBar().getMenu(i).getText())) menu = frame.getJMenuBar().getMenu(i);
		}
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (text.equals(item.getText())) {
				// invokeAndWait runs the click on the event thread and returns only after the
				// click's handler has run. The checks that follow depend on that.
				SwingUtilities.invokeAndWait(item::doClick);
				return;
			}
		}
		// Reached only when no item's text equals the one asked for.
		fail("no item " + text);
	}

	@Test
	void seriesTablesAreExportedOneFilePerStation() throws Exception {
		// Station 10 has two rows and station 12 has one. The expected files are a header plus two
		// lines for 10, a header plus one line for 12, and none for 11.
		table("line_picks", "station_i,t", new double[] { 10, 1.5 }, new double[] { 12, 2.5 }, new double[] { 10, 3.5 });
		drive(on(JDialog.class, w -> {
			find(w, JTextField.class).get(0).setText("line");
			press(w, "OK");
		}));
		choose("Export series tables...");
		File out = new File(AppContext.getInstance().outputDirectory());
		assertEquals(3, Files.readAllLines(new File(out, "series_picks10.txt").toPath()).size());
		assertEquals(List.of("station\tt", "12\t2.5"), Files.readAllLines(new File(out, "series_picks12.txt").toPath()));
		assertFalse(new File(out, "series_picks11.txt").exists());
	}

	@Test
	void segyFilesAreSplitByTheTraceTypeAtByte206() throws Exception {
		// A relative folder in the working directory, with the 518, 519 and 520 subfolders made
		// before the split. The finally block deletes them all.
		File segy = new File("segy");
		try {
			for (String d : List.of("518", "519", "520")) new File(segy, d).mkdirs();
			File in = SegyFiles.write(new File(segy, "a.sgy"), 5);
			// Trace 3 is also type 518, so 518/a.sgy gets two traces, and trace 4's type 0 has no
			// folder to go to.
			int[] types = { 518, 519, 520, 518, 0 };
			try (RandomAccessFile f = new RandomAccessFile(in, "rw")) {
				for (int i = 0; i < 5; i++) {
					// 3600 bytes of file header, then 256 bytes per trace (a 240-byte header and
					// four 4-byte samples), plus 206 into that trace's header.
					f.seek(3600 + i * 256L + 206);
					f.writeShort(types[i]);
				}
			}
			choose("Split SEG-Y files by trace type");
			DataFile a = new DataFile();
			a.open(new File(segy, "518/a.sgy").getPath());
			assertEquals(2, a.getRecordCount());
			// The second trace in 518 is trace 3 of the input. The test relies on SegyFiles giving
			// trace i a first sample of i and a second of i + 0.1, so 519 and 520 hold traces 1
			// and 2.
			assertEquals(3.0F, a.readTrace(1)[0]);
			for (int t = 519; t <= 520; t++) {
				a.open(new File(segy, t + "/a.sgy").getPath());
				assertEquals(1, a.getRecordCount());
				assertEquals(t - 518 + 0.1F, a.readTrace(0)[1], 1e-6);
			}
		} finally {
			for (String d : List.of("518", "519", "520")) {
				new File(segy, d + "/a.sgy").delete();
				new File(segy, d).delete();
			}
			new File(segy, "a.sgy").delete();
			segy.delete();
		}
	}

	@Test
	void ibmFloatsComeBackAsWritten() throws Exception {
		// Standard output is captured during the click and restored in finally, so a failure does
		// not leave later output going into the buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			choose("IBM float round trip");
		} finally {
			System.setOut(old);
		}
		// Only the "IBM float" lines count. substring(10) drops that 10-character prefix with its
		// space, and each value read back must match the magnitude written within a relative 1e-5.
		List<String> lines = bytes.toString().lines().filter(l -> l.startsWith("IBM float")).toList();
		assertEquals(24, lines.size());
		assertTrue(lines.get(12).contains("-> -1.00000e-05"), lines.get(12));
		for (String l : lines) {
			String[] p = l.substring(10).split(" -> ");
			// the line shows the magnitude written and the signed value read back
			assertEquals(Double.parseDouble(p[0]), Math.abs(Double.parseDouble(p[1])), Math.abs(Double.parseDouble(p[0])) * 1e-5, l);
		}
	}

	@Test
	void theToolWindowShowsTheTraceFormat() throws Exception {
		File in = SegyFiles.write(new File(tmp, "b.sgy"), 3);
		drive(onChooser(in));
		choose("Tool window");
		ToolWindow w = null;
		// Takes the last showing ToolWindow among all frames.
		for (Frame f : Frame.getFrames()) if (f instanceof ToolWindow && f.isShowing()) w = (ToolWindow) f;
		assertNotNull(w);
		// SegyFiles.write was asked for three traces, and each has four samples.
		assertTrue(find(w, JTextArea.class).get(0).getText().contains("Traces: 3\nSamples: 4"));
	}

	@Test
	void theDataViewerShowsTheTableAndCloseEndsTheProjectWindow() throws Exception {
		choose("Data viewer");
		boolean shown = false;
		for (Frame f : Frame.getFrames()) shown |= f.isShowing() && !find(f, JTable.class).isEmpty();
		assertTrue(shown);
		// choose matches the item's current text, so the toggle is found by its "off" label, and
		// item 1 is expected to read "on" afterwards.
		choose("Verbose mode: off");
		assertEquals("Verbose mode: on", menu.getItem(1).getText());
		frame.setVisible(true);
		choose("Close project");
		// A frame that is no longer displayable has been disposed.
		assertFalse(frame.isDisplayable());
	}
}
