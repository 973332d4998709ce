/*
 * Exports an imported four-trace survey to an in-memory MongoDB server and checks what lands
 * there. The server and client start once for the class. Before each test every database is
 * dropped and a fresh project is imported. Tests press Database menu items on the main frame, then
 * read the result back through the client or from captured standard output.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

// Database > Export to MongoDB on an imported survey: the project's three tables, each a collection of its rows.
public class MongoExportTest extends StartDriver {

	static MongoServer server;
	static MongoClient client;

	@BeforeAll
	static void start() {
		server = new MongoServer(new MemoryBackend());
		// Binds the host and port that the client below connects to.
		server.bind("localhost", 27017);
		client = new MongoClient("localhost", 27017);
	}

	@AfterAll
	static void stop() {
		client.close();
		server.shutdown();
	}

	MainFrame frame;

	// the project of a survey of four traces, imported from the start dialog
	@BeforeEach
	void project() throws Exception {
		// Drops every database so each test starts from an empty server.
		for (String name : client.getDatabaseNames()) client.dropDatabase(name);
		frame = importSegy(SegyFiles.write(new File(tmp, "survey1.sgy"), 4));
	}

	/** Presses the item of the main window's Database menu with that label */
	void press(String label) {
		item(frame, "Database", label).doClick();
	}

	@Test
	public void exportMakesACollectionWithIndexesPerTable() throws Exception {
		press("Export to MongoDB");
		DB db = client.getDB("survey1");
		assertEquals(4, db.getCollection("Station").count());
		assertEquals(4, db.getCollection("Receiver").count());
		assertEquals(4, db.getCollection("traces").count());
		// Station 201 is trace 1's source station, whose source x in the written SEG-Y is 10 * 1 =
		// 10.
		assertEquals(10.0, db.getCollection("Station").findOne(new BasicDBObject("_id", 201)).get("X"));
		assertTrue(db.getCollection("traces").getIndexInfo().toString().contains("\"X\""));
	}

	@Test
	public void exportDropsTheDatabasesOfTheProjectNameInAnyCase() throws Exception {
		// The database name differs from the project's only in case; two exports must remove it
		// and still leave 4 stations, not 8.
		client.getDB("SURVEY1").getCollection("old").insert(new BasicDBObject("a", 1));
		press("Export to MongoDB");
		press("Export to MongoDB");
		assertFalse(client.getDatabaseNames().contains("SURVEY1"));
		assertEquals(4, client.getDB("survey1").getCollection("Station").count());
	}

	@Test
	public void countsArePrintedPerCollection() throws Exception {
		press("Export to MongoDB");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured for the counts command and restored in the finally block
		// even if the press throws.
		System.setOut(new PrintStream(printed, true));
		try {
			press("MongoDB Collection Counts");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("survey1.traces: 4 documents"), printed.toString());
	}
}
