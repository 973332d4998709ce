import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// The jobs that announce their changes on the EventBus: loading a CSV trace table (Tasks menu) and adding a
// column to the project's tables (Tables menu).
@Timeout(60)
public class TableEventsTest {
	@TempDir
	Path dir;

	final List<EventType> heard = new ArrayList<EventType>();

	@AfterEach
	void close() throws Exception {
		SwingDriver.closeAll();
	}

	void listen() {
		EventBus.getInstance().register((event, sender, args) -> heard.add(event));
	}

	@Test
	void traceTableLoadsTypedByColumnSuffixWithMissingCellsFilled() throws Exception {
		AppContext2.getInstance().setCurrentPath(dir.toString());
		AppContext.getInstance().setCurrentName("p");
		File tables = dir.resolve("p").resolve("tables").toFile();
		tables.mkdirs();
		Files.write(new File(tables, "traces.csv").toPath(), List.of("shot_i,offset_d,amp", "1,10.5,0.25", "2,,0.5"));
		listen();
		BackgroundTasksTest.menu("Load trace table");
		DataTable3 back = new DataFactory();
		back.readFile(dir.resolve("p").resolve("traces").resolve("traces.tbl").toString());
		assertEquals(List.of("shot", "offset", "amp"), back.getColumnNames());
		assertEquals(List.of(ColumnType.Int, ColumnType.Double, ColumnType.Float),
			List.of(back.getColumnType(0), back.getColumnType(1), back.getColumnType(2)));
		assertEquals(2, back.getRowCount());
		assertEquals(2, back.getInt(1, 0));
		assertEquals(10.5, back.getDouble(0, 1));
		assertEquals(-9999.0, back.getDouble(1, 1));
		assertEquals(0.5f, back.getFloat(1, 2));
		assertTrue(heard.contains(EventType.TraceTableReloaded));
	}

	@Test
	void addedColumnGoesToBothTablesAndTheirStore() throws Exception {
		System.setProperty("h2.baseDir", dir.toString());
		AppContext2.getInstance().databaseType = "h2";
		AppContext app = AppContext.getInstance();
		app.setCurrentName("pick");
		DataStore2 store = app.getDataStore();
		for (DataTable3 t : new DataTable3[] { app.getFirstTable(), app.getSecondTable() }) {
			t.clearColumns();
			t.setName(t == app.getFirstTable() ? "Primary" : "Secondary");
			TableDialogsTest.fill(t, new String[] { "id" }, new double[][] { { 1 }, { 2 } });
			store.saveTable(t);
		}
		listen();
		TableDialogsTest.menu("Add a column", SwingDriver.on(PickDialog.class, w -> {
			PickDialog d = (PickDialog) w;
			d.valueField.setText(" Depth ");
			d.typeCombo.setSelectedIndex(0);
			SwingDriver.press(d, "OK");
		}));
		assertEquals(ColumnType.Int, app.getFirstTable().getColumnType(app.getFirstTable().getColumnIndex("Depth")));
		assertTrue(app.getSecondTable().hasColumn("Depth"));
		for (String table : new String[] { "Primary", "Secondary" })
			assertTrue(store.query(table, "SELECT * FROM \"" + table + "\"", 0).hasColumn("Depth"), table);
		assertTrue(heard.contains(EventType.ColumnsModified));
	}
}
