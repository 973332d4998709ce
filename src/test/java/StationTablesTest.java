import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.mongodb.DB;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

// The project's two station tables through the Tables and Database menus, on a project made by Import GLI: the
// Geometry tab of Layer details, Import values by id into the Receiver table, the MongoDB export.
@Timeout(60)
public class StationTablesTest extends StartDriver {

	// the GLI survey of project p: a source, two receivers (100 m and 50 m high)
	MainFrame gli() throws Exception {
		// The GLI file is named after the project, so the import makes project p.
		return importGli(new File(tmp, PROJECT + ".gli"), "S 1 0 0 100", "R 11 0 0 100", "R 12 55 45 50");
	}

	@Test
	void theGeometryTabOfLayerDetailsListsTheReceivers() throws Exception {
		MainFrame frame = gli();
		// Layer details asks for a table, and the waiting step answers Receiver.
		drive(onChoice("Receiver"));
		item(frame, "Tables", "Layer details").doClick();
		// The first internal frame is the one Layer details opened.
		LayerTabPane pane = (LayerTabPane) ((ContentFrame) frame.getDesktop().getAllFrames()[0]).getContent();
		JComponent geometry = (JComponent) pane.getComponentAt(pane.indexOfTab("Geometry"));
		assertEquals("2 entries", find(geometry, JLabel.class).get(0).getText());
		TreeNode root = (TreeNode) find(geometry, javax.swing.JTree.class).get(0).getModel().getRoot();
		List<String> nodes = new ArrayList<String>();
		for (int i = 0; i < root.getChildCount(); i++) nodes.add(root.getChildAt(i).toString());
		// Child 3 of receiver 12 is its elevation, 50.
		nodes.add(root.getChildAt(1).getChildAt(3).toString());
		assertEquals(List.of("11: 1 rows, 4 columns, 4 cells", "12: 1 rows, 4 columns, 4 cells", "Elevation: 50.00"), nodes);
	}

	// a one-layer model of the receivers, the user's table Layers of the project database: 500 m/s down to 90 m and
	// 45 m, 2000 m/s below; its columns added to the station tables, then imported into the Receiver table by station
	@Test
	void receiversGetTheirLayersByIdAndTheirStaticCorrections() throws Exception {
		MainFrame frame = gli();
		// Station_i is stored as the int column Station, the key both tables are matched on.
		table("Layers", "Station_i,Velocity0,Depth0,Velocity1", new double[] { 11, 500, 90, 2000 }, new double[] { 12, 500, 45, 2000 });
		for (String column : new String[] { "Velocity0", "Depth0", "Velocity1" }) {
			// Answers Add a column with the column's name.
			drive(on(PickDialog.class, w -> {
				((PickDialog) w).valueField.setText(column);
				press(w, "OK");
			}));
			item(frame, "Tables", "Add a column").doClick();
			// Maps Layers' Station to Receiver's Station, with the column of the same name on both
			// sides.
			drive(onChoice("Receiver"), on(ImportDialog.class, w -> {
				ImportDialog d = (ImportDialog) w;
				d.sourceSelector.setSelectedItem("Layers");
				d.sourceKeySelector.setSelectedItem("Station");
				d.sourceValueSelector.setSelectedItem(column);
				d.targetKeySelector.setSelectedItem("Station");
				d.targetValueSelector.setSelectedItem(column);
				press(d, "OK");
			}));
			item(frame, "Tables", "Import values by id").doClick();
		}
		// The wizard's steps start before its menu item is pressed, and every page is left as it
		// is.
		drive(on(WizardDialog2.class, click("Next >")), on(WizardDialog2.class, click("Finish")));
		item(frame, "Models", "Static corrections").doClick();
		DataTable3 back = AppContext.getInstance().getDataStore().query("Receiver", "SELECT * FROM \"Receiver\" ORDER BY 1", 0);
		int column = back.getColumnIndex("ST_statics");
		// to the datum at 0 m: 10 m at 500 m/s and 90 m at 2000 m/s; 5 m and 45 m
		assertArrayEquals(new double[] { -65, -32.5 }, new double[] { back.getDouble(0, column), back.getDouble(1, column) }, 1e-3);
	}

	@Test
	void aProjectWithoutTracesIsExportedToMongoDB() throws Exception {
		MainFrame frame = gli();
		MongoServer server = new MongoServer(new MemoryBackend());
		// The server is bound on MongoDB's default port, where the client below finds it.
		server.bind("localhost", 27017);
		MongoClient client = new MongoClient("localhost", 27017);
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Error output is captured because an exception that the export only prints would fail no
		// assert.
		System.setErr(new PrintStream(log, true));
		try {
			item(frame, "Database", "Export to MongoDB").doClick();
			DB db = client.getDB(PROJECT);
			// Expects one source in Station and two receivers in Receiver.
			assertEquals(List.of(1L, 2L), List.of(db.getCollection("Station").count(), db.getCollection("Receiver").count()));
		} finally {
			System.setErr(err);
			client.close();
			// Stopped so the port is free for the next test.
			server.shutdown();
		}
		assertFalse(log.toString().contains("Exception"), log.toString());
	}
}
