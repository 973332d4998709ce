import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JMenu;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoExportTest {

	static MongoServer server;
	static MongoClient client;

	@BeforeAll
	static void start() {
		server = new MongoServer(new MemoryBackend());
		server.bind("localhost", 27017);
		client = new MongoClient("localhost", 27017);
	}

	@AfterAll
	static void stop() {
		client.close();
		server.shutdown();
	}

	static DataTable3 table(String name, int rows) throws Exception {
		DataTable3 t = new DataFactory();
		t.setName(name);
		int id = t.addColumn(name + "Id", ColumnType.Int), x = t.addColumn("X", ColumnType.Double);
		for (int r = 0; r < rows; r++) {
			t.addRow();
			t.setInt(r, id, 10 + r);
			t.setDouble(r, x, 5.0 * r);
		}
		return t;
	}

	@BeforeEach
	void project() throws Exception {
		for (String name : client.getDatabaseNames()) client.dropDatabase(name);
		AppContext app = AppContext.getInstance();
		app.setCurrentName("survey1");
		app.firstTable = table("Station", 3);
		app.secondTable = table("Shot", 2);
		app.getTableSource().table = table("Trace", 4);
	}

	/** Presses the item of the main window's Database menu with that label */
	static void press(String label) {
		MainFrame frame = new MainFrame(false);
		try {
			JMenu menu = frame.getJMenuBar().getMenu(0);
			for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
				if (frame.getJMenuBar().getMenu(m).getText().equals("Database")) menu = frame.getJMenuBar().getMenu(m);
			}
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i).getText().equals(label)) menu.getItem(i).doClick();
			}
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void exportMakesACollectionWithIndexesPerTable() throws Exception {
		press("Export to MongoDB");
		DB db = client.getDB("survey1");
		assertEquals(3, db.getCollection("Station").count());
		assertEquals(2, db.getCollection("Shot").count());
		assertEquals(4, db.getCollection("Trace").count());
		assertEquals(5.0, db.getCollection("Station").findOne(new BasicDBObject("_id", 11)).get("X"));
		assertTrue(db.getCollection("Trace").getIndexInfo().toString().contains("\"X\""));
	}

	@Test
	public void exportDropsTheDatabasesOfTheProjectNameInAnyCase() throws Exception {
		client.getDB("SURVEY1").getCollection("old").insert(new BasicDBObject("a", 1));
		press("Export to MongoDB");
		press("Export to MongoDB");
		assertFalse(client.getDatabaseNames().contains("SURVEY1"));
		assertEquals(3, client.getDB("survey1").getCollection("Station").count());
	}

	@Test
	public void countsArePrintedPerCollection() throws Exception {
		press("Export to MongoDB");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			press("MongoDB Collection Counts");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("survey1.Trace: 4 documents"), printed.toString());
	}
}
