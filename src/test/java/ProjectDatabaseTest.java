/*
 * Opens a project through AppContext with the embedded H2 file database and with the PostgreSQL
 * server. Both then run the same steps: save, index, list, query, add a column, drop it and remove
 * the table. The server test switches the database type and address in AppContext2 before opening.
 * The type is set back to h2 after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The project database as the program opens a project (AppContext.setCurrentName):
// the embedded file database in the project's folder of the working directory, and
// the PostgreSQL server that .ci/run starts (its port in PGPORT).
class ProjectDatabaseTest extends SwingDriver {

    @Test
    void projectDatabaseInTheProjectFolder() throws Exception {
        AppContext.getInstance().setCurrentName("survey");
        DataStore2 store = AppContext.getInstance().getDataStore();
        // The embedded database file is expected at <folder>/survey/survey.mv.db.
        assertTrue(new File(folder, "survey/survey.mv.db").exists());
        saveQueryAndAlter(store);
    }

    @Test
    void projectDatabaseOnServer() throws Exception {
        AppContext2 settings = AppContext2.getInstance();
        settings.databaseType = "server";
        // The server port comes from PGPORT, or 5432 if it is unset.
        settings.dbServer = "localhost:" + System.getenv().getOrDefault("PGPORT", "5432");
        AppContext.getInstance().setCurrentName("project");
        DataStore2 store = AppContext.getInstance().getDataStore();
        assertTrue(store instanceof RemoteDbConnection);
        saveQueryAndAlter(store);
        // a failed statement leaves the server connection usable
        assertThrows(Exception.class, () -> store.query("Missing", "SELECT * FROM \"Missing\"", 0));
        assertFalse(store.exists("Stations"));
    }

    // the projects of the tests after this one keep their embedded database
    @AfterEach
    void embeddedDatabase() {
        // Otherwise a later test would open its project on the server.
        AppContext2.getInstance().databaseType = "h2";
    }

    private void saveQueryAndAlter(DataStore2 store) throws Exception {
        DataTable3 table = new DataFactory();
        table.setName("Stations");
        table.addColumn("Id", ColumnType.Int);
        table.addColumn("Offset", ColumnType.Double);
        table.addColumn("Label", ColumnType.Text);
        for (int i = 0; i < 3; i++) {
            int r = table.addRow();
            table.setInt(r, 0, i + 1);
            table.setDouble(r, 1, 2.5 * i);
            table.setText(r, 2, "S" + i);
        }
        store.saveTable(table);
        store.createIndex(table, 0);
        assertTrue(store.listNames().contains("Stations"));
        assertEquals(List.of("Id", "Offset", "Label"), store.listKeys("Stations"));

        // Ordered by Id, row 2 is Id 3 with offset 2.5 * 2 = 5.0, and row 1 has label S1.
        DataTable3 back = store.query("Stations", "SELECT * FROM \"Stations\" ORDER BY \"Id\"", 0);
        assertEquals(3, back.getRowCount());
        assertEquals(ColumnType.Double, back.getColumnType(1));
        assertEquals(5.0, back.getDouble(2, 1));
        assertEquals("S1", back.getText(1, 2));
        // The offsets are 0, 2.5 and 5.0, so two rows exceed 1.
        DataTable3 far = store.query("Stations", "SELECT \"Id\" FROM \"Stations\" WHERE \"Offset\" > 1", 100);
        assertEquals(2, far.getRowCount());

        int gain = table.addColumn("Gain", ColumnType.Float);
        for (int r = 0; r < 3; r++)
            table.setFloat(r, gain, 10f * r);
        // Writes only the new Gain column into the stored table.
        store.saveColumn(table, "Gain");
        back = store.query("Stations", "SELECT \"Gain\" FROM \"Stations\" WHERE \"Id\" = 3", 0);
        // Id 3 is row r = 2, whose gain is 10 * 2 = 20.
        assertEquals(20f, back.getFloat(0, 0));
        store.removeColumn("Stations", "Gain");
        assertEquals(List.of("Id", "Offset", "Label"), store.listKeys("Stations"));
        store.remove("Stations");
        assertFalse(store.exists("Stations"));
    }
}
