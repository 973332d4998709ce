/*
 * Each test sets up project tables, registers a listener that records every event type sent on the
 * EventBus and runs one menu job. It then checks what the job wrote and that the expected event
 * was heard. Listening starts only after setup, so only the job's own events are recorded.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The jobs that announce their changes on the EventBus: loading a CSV trace table (Tasks menu) and adding a
// column to the project's tables (Tables menu).
@Timeout(60)
public class TableEventsTest extends SwingDriver {
	/**
	 * A new test instance is made for each test, so every test starts with an empty list.
	 */
	final List<EventType> heard = new ArrayList<EventType>();

	void listen() {
		EventBus.getInstance().register((event, sender, args) -> heard.add(event));
	}

	@Test
	void traceTableLoadsTypedByColumnSuffixWithMissingCellsFilled() throws Exception {
		// The suffix sets the type (_i Int, _d Double, none Float) and is dropped from the name;
		// the blank offset in row 2 reads back as -9999.
		traces("shot_i,offset_d,amp", "1,10.5,0.25", "2,,0.5");
		listen();
		menu("Tasks", "Load trace table");
		DataTable3 back = new DataFactory();
		back.readFile(new File(projectFolder(), "traces/traces.tbl").getPath());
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
		for (String table : new String[] { "Station", "Receiver" }) table(table, "Station_i", new double[] { 1 }, new double[] { 2 });
		listen();
		menu("Tables", "Add a column", on(PickDialog.class, w -> {
			PickDialog d = (PickDialog) w;
			// The spaces around the name are not kept, since the column is then found as Depth;
			// index 0 of the type list gives Int, as asserted.
			d.valueField.setText(" Depth ");
			d.typeCombo.setSelectedIndex(0);
			press(d, "OK");
		}));
		AppContext app = AppContext.getInstance();
		assertEquals(ColumnType.Int, app.getFirstTable().getColumnType(app.getFirstTable().getColumnIndex("Depth")));
		assertTrue(app.getSecondTable().hasColumn("Depth"));
		for (String table : new String[] { "Station", "Receiver" })
			assertTrue(app.getDataStore().query(table, "SELECT * FROM \"" + table + "\"", 0).hasColumn("Depth"), table);
		assertTrue(heard.contains(EventType.ColumnsModified));
	}
}
