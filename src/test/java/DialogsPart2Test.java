/*
 * Drives the main window's Tables and Views menu items through SwingDriver on a project that
 * project() fills with a "Station" table and a small "Other" table, then checks what each dialog
 * or panel left behind: the messages it showed, the files it wrote, the layers on its map or the
 * tabs it kept. Each handler passed to SwingDriver.menu answers one window, listed in the order
 * the test expects them to come up. Settings written to SettingsStore2 are removed in finally
 * blocks, so a failing test does not leave its paths to the next one.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

// Dialogs and panels, each opened from its menu item in the main window.
class DialogsPart2Test extends SwingDriver {

	// a project whose first table "Station" holds the given columns and rows (and a small table "Other") in its database
	void project(String columns, double[]... rows) throws Exception {
		table("Station", columns, rows);
		table("Other", "K", new double[] { 1 });
	}

	/**
	 * Returns the content of the first frame that getAllFrames lists. The tests take it to be the
	 * one the menu item just opened.
	 */
	static Object content(MainFrame frame) {
		return ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
	}

	@Test
	void newDatasetRefusesBadNamesAndItemsThenTakesOne() throws Exception {
		project("X", new double[] { 1 });
		List<String> messages = new ArrayList<String>();
		// A one-slot array lets the last lambda hand its dialog out, since a lambda can only
		// capture effectively final locals.
		ItemEditorDialog[] opened = new ItemEditorDialog[1];
		// The four answers go in order: OK with no name gives the length message, then "Station"
		// clashes with the existing table, then "Model one" with "0" in column 2 is refused as an
		// invalid item (row index 0 is reported as row 1), and finally "Remove" in column 6 is
		// accepted.
		SwingDriver.menu("Tables", "New dataset", SwingDriver.on(ItemEditorDialog.class, w -> SwingDriver.press(w, "OK")), SwingDriver.onMessage(messages),
				SwingDriver.on(ItemEditorDialog.class, w -> {
					((ItemEditorDialog) w).nameField.setText("Station");
					SwingDriver.press(w, "OK");
				}), SwingDriver.onMessage(messages), SwingDriver.on(ItemEditorDialog.class, w -> {
					ItemEditorDialog d = (ItemEditorDialog) w;
					d.nameField.setText("Model one");
					d.tableModel.setValueAt("0", 0, 2);
					SwingDriver.press(w, "OK");
				}), SwingDriver.onMessage(messages), SwingDriver.on(ItemEditorDialog.class, w -> {
					opened[0] = (ItemEditorDialog) w;
					opened[0].tableModel.setValueAt("Remove", 0, 6);
					SwingDriver.press(w, "OK");
				})).dispose();
		assertEquals(List.of("Enter a name of at least three characters.", "A table of this name already exists.", "Invalid item in row 1"), messages);
		// Only the fourth dialog's state is checked: it closed with a true result and kept its
		// name, a Base item and one row.
		assertTrue(opened[0].getResult());
		assertEquals("Model one", opened[0].model.name);
		assertEquals(ItemType.Base, opened[0].model.getItem(0).type);
		assertEquals(1, opened[0].table.getRowCount());
	}

	@Test
	void seriesQueriedAndShownOnTheMapTab() throws Exception {
		// Three stations on a line, from (0,0) to (20,10), each carrying a value V.
		project("X,Y,V", new double[] { 0, 0, 1 }, new double[] { 10, 5, 2 }, new double[] { 20, 10, 3 });
		MainFrame frame = SwingDriver.menu("Views", "Series");
		TabPanel tabs = (TabPanel) content(frame);
		// Tab 0 holds the settings and tab 1 holds the map.
		assertEquals(2, tabs.tabs.size());
		SeriesSettingsPanel settings = (SeriesSettingsPanel) tabs.tabs.get(0).component;
		MapPanel map = (MapPanel) tabs.tabs.get(1).component;
		settings.seriesSelector.setSelectedItem("Station");
		settings.xSelector.setSelectedItem("X");
		settings.ySelector.setSelectedItem("Y");
		settings.valueSelector.setSelectedItem("V");
		// All four selectors are set before the enable box is clicked.
		settings.enableCheck.doClick();
		tabs.selectTab(map);
		assertEquals(1, tabs.selectedIndex);
		// Switching to the map tab shows one layer with all three Station rows, valued by V.
		assertEquals(1, map.getHeader().getLayers().size());
		Layer layer = (Layer) map.getHeader().getLayers().get(0);
		assertEquals(3, layer.table.getRowCount());
		assertEquals("V", layer.valueField);
		frame.dispose();
	}

	@Test
	void layerDetailsTabsCloseByTheirButton() throws Exception {
		project("X", new double[] { 1 });
		// onChoice answers the table chooser with "Station".
		MainFrame frame = SwingDriver.menu("Tables", "Layer details", onChoice("Station"));
		JTabbedPane pane = (JTabbedPane) content(frame);
		int count = pane.getTabCount();
		// Each tab's header is a TabButtonPanel with a label, which shows the tab title, and a
		// close button.
		TabButtonPanel head = (TabButtonPanel) pane.getTabComponentAt(0);
		assertEquals(pane.getTitleAt(0), SwingDriver.find(head, TabLabel.class).get(0).getText());
		// The close button removes exactly that one tab.
		SwingDriver.find(head, TabCloseButton.class).get(0).doClick();
		assertEquals(count - 1, pane.getTabCount());
		frame.dispose();
	}

	@Test
	void filePathsSetForTheSelectedRowAndSaved() throws Exception {
		project("X", new double[] { 1 });
		Path dir = tmp.toPath(), project = projectFolder().toPath();
		java.nio.file.Files.writeString(dir.resolve("line1.sgy"), "");
		java.nio.file.Files.writeString(dir.resolve("line2.sgy.gz"), "");
		String in = dir + java.io.File.separator;
		// files.txt is tab separated with a Name, Path and File column. line1.sgy exists,
		// line2.sgy.gz exists but is compressed, and line3.sgy is never created, so the statuses
		// read Found, Compressed and Missing.
		java.nio.file.Files.writeString(project.resolve("files.txt"), "Name\tPath\tFile\n"
				+ "one\t" + in + "\tline1.sgy\n" + "two\t" + in + "\tline2.sgy.gz\n" + "three\t" + in + "\tline3.sgy\n");
		java.io.File chosen = dir.resolve("other").toFile();
		chosen.mkdir();
		String[] status = new String[3];
		SwingDriver.menu("Tables", "File paths", SwingDriver.on(TableEditDialog.class, w -> {
			TableEditDialog d = (TableEditDialog) w;
			try {
				// getText can throw a checked exception, which the lambda cannot pass on, so it
				// fails the test instead.
				for (int r = 0; r < 3; r++) status[r] = d.data.getText(r, d.data.getColumnIndex("Status"));
			} catch (Exception e) {
				fail(e);
			}
			// Only row 2 ("three") is selected. onListingChooser answers the folder chooser with
			// "other", and a second visit to the dialog saves.
			d.table.setRowSelectionInterval(2, 2);
			SwingDriver.press(w, "Set for selected rows");
		}), SwingDriver.onListingChooser(chosen), SwingDriver.on(TableEditDialog.class, w -> SwingDriver.press(w, "Save"))).dispose();
		assertArrayEquals(new String[] { "Found", "Compressed", "Missing" }, status);
		DataTable3 back = DataFactory.load(project + java.io.File.separator, "files.txt");
		// The new path is the chosen folder plus a separator. Row 0 keeps its original folder.
		assertEquals(chosen.getPath() + java.io.File.separator, back.getText(2, back.getColumnIndex("Path")));
		assertEquals(in, back.getText(0, back.getColumnIndex("Path")));
	}

	@Test
	void traceHeaderEntriesSavedLoadedAndExported() throws Exception {
		project("X", new double[] { 1 });
		// Station and Receiver tables hold Id and Elev columns. The two traces carry Cdp values 7
		// and 8.
		for (String name : new String[] { "Station", "Receiver" }) table(name, "Id,Elev", new double[] { 1, 5 });
		traces("Cdp_d,Offset_d", "7,120", "8,-60");
		Path dir = tmp.toPath(), list = dir.resolve("list.csv");
		SettingsStore2.putString("EntryListPath", list.toString());
		// With the export path empty, Export stops with "Choose a valid export folder.". The list
		// itself is still written.
		SettingsStore2.putString("EntryExportPath", "");
		List<String> messages = new ArrayList<String>();
		try {
			SwingDriver.menu("Tables", "Trace header entries", SwingDriver.on(EntryEditorDialog.class, w -> {
				EntryEditorDialog d = (EntryEditorDialog) w;
				SwingDriver.press(d, "Add");
				SwingDriver.press(d, "Add");
				String[][] rows = { { "Trace", "Cdp", "37", "Short" }, { "Receiver", "Elev", "41", "Float" } };
				for (int r = 0; r < 2; r++) {
					ToolbarRow row = d.rows.get(r);
					row.firstCombo.setSelectedItem(rows[r][0]);
					row.secondCombo.setSelectedItem(rows[r][1]);
					row.thirdCombo.setSelectedItem(rows[r][3]);
					row.textField.setText(rows[r][2]);
					// postActionEvent commits the typed byte position, as pressing Enter would.
					row.textField.postActionEvent();
				}
			}), SwingDriver.on(EntryEditorDialog.class, SwingDriver.click("Export")), SwingDriver.onMessage(messages)).dispose();
			assertEquals(List.of("Choose a valid export folder."), messages);
			// The list file starts with the line "2,4", then has one row per entry: table, column,
			// byte position, type.
			assertEquals(List.of("2,4", "Trace,Cdp,37,Short", "Receiver,Elev,41,Float"), java.nio.file.Files.readAllLines(list));
			// A new dialog reads its entries back from the EntryListPath setting.
			EntryEditorDialog back = new EntryEditorDialog();
			assertEquals(2, back.entries.size());
			assertEquals("Elev", back.entries.get(1).name);
			assertEquals(ColumnType.Float, back.entries.get(1).type);
			back.pathField.setPath(dir.toString());
			back.exportButton.doClick();
			java.nio.ByteBuffer headers = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(dir.resolve("headers.bin")));
			// headers.bin is 480 bytes, two headers of 240. The entry at byte 37 is read back at
			// zero-based offset 36 in each header, big-endian as ByteBuffer reads by default.
			assertEquals(480, headers.capacity());
			assertEquals(7, headers.getShort(36));
			assertEquals(8, headers.getShort(240 + 36));
		} finally {
			SettingsStore2.store.remove("EntryListPath");
			SettingsStore2.store.remove("EntryExportPath");
		}
	}

	// a list whose second entry does not parse shows the first and is left as it was on disk
	@Test
	void traceHeaderEntriesListThatDoesNotParseIsKept() throws Exception {
		project("X", new double[] { 1 });
		Path list = tmp.toPath().resolve("list.csv");
		// The third field of the second entry, "forty-one", is not a number.
		List<String> lines = List.of("2,4", "Trace,Cdp,37,Short", "Receiver,Elev,forty-one,Float");
		java.nio.file.Files.write(list, lines);
		SettingsStore2.putString("EntryListPath", list.toString());
		try {
			SwingDriver.menu("Tables", "Trace header entries", SwingDriver.on(EntryEditorDialog.class, SwingDriver.click("Close"))).dispose();
			// Closing the dialog leaves the list file byte for byte as it was.
			assertEquals(lines, java.nio.file.Files.readAllLines(list));
		} finally {
			SettingsStore2.store.remove("EntryListPath");
		}
	}

	@Test
	void layerChosenShownAndPickedOnTheMap() throws Exception {
		project("X,Y,V", new double[] { 0, 0, 1 }, new double[] { 10, 5, 2 }, new double[] { 20, 10, 3 });
		table("Receiver", "X,Y", new double[] { 100, 100 });
		MainFrame frame = SwingDriver.menu("Views", "Layer selection");
		LayerSelectionPanel panel = (LayerSelectionPanel) content(frame);
		// Index 0 of the layer combo is "None", not a table column.
		assertEquals("None", panel.layerCombo.getItemAt(0));
		panel.layerCombo.setSelectedItem("V");
		Layer shown = (Layer) panel.mapView.getHeader().getLayers().get(0);
		assertEquals(3, shown.table.getRowCount());
		assertEquals("V", shown.valueField);
		// Point (11,4) lies about 1.4 from Station row 1 at (10,5), about 11.7 from (0,0) and
		// about 10.8 from (20,10). The Receiver at (100,100) is farther still, so row 1 of the
		// primary table is picked.
		panel.pointSelector.pointX = 11;
		panel.pointSelector.pointY = 4;
		panel.pointSelector.notifyListeners(panel.pointSelector, null);
		assertEquals(1, panel.projectSource.selectedRow);
		assertTrue(panel.projectSource.selectedPrimary);
		frame.dispose();
	}
}
