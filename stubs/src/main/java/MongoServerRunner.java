// Stand-in for a MongoDB server, which these machines don't have: starts de.bwaldvogel's
// mongo-java-server with its memory backend on localhost:27017, where the Database menu looks
// for MongoDB. Runs until stopped (Ctrl+C); the data lives only as long as the process.
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoServerRunner {

	public static void main(String[] args) throws Exception {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("localhost", 27017);
		Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
		System.out.println("MongoDB stand-in listening on localhost:27017");
		Thread.currentThread().join();
	}
}
