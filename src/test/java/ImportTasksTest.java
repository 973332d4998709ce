import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The import tasks Launcher builds, run by ProjectView as Launcher runs them: each puts its survey into the
// project (a folder in the working directory); a bad file is refused with the program's message.
@Timeout(60)
public class ImportTasksTest extends SwingDriver {

	List<String> table(String survey, String name) throws Exception {
		return Files.readAllLines(new File(new File(folder, survey), name).toPath());
	}

	static ProjectView runTask(BaseTask task) {
		ItemRegistry registry = new ItemRegistry();
		registry.addItem(task);
		return new ProjectView(registry);
	}

	static SurveyItem survey(SurveyItem item, String name, File... files) {
		ArrayList<String> paths = new ArrayList<String>();
		for (File f : files) paths.add(f.getPath());
		item.attributes.put("name", name);
		item.attributes.put("files", paths);
		return item;
	}

	@Test
	void surveyImportCopiesTheTracesIntoTheProjectWithinTheInlineLimits() throws Exception {
		SurveyItem item = survey(new SurveyItem(), "s1", SegyFiles.write(new File(tmp, "a.sgy"), 3), SegyFiles.write(new File(tmp, "b.sgy"), 1));
		item.offsetX = 5;
		item.flagB = true;
		item.valueA = 101;
		item.valueB = 200;
		assertFalse(runTask(item).failed);
		assertEquals(List.of("file\ttrace\tx\ty\tinline\tcrossline", "a.sgy\t1\t1015.0\t2000.0\t5\t101", "a.sgy\t2\t1025.0\t2000.0\t5\t102"),
			table("s1", "traces.txt"));
		DataFile copy = new DataFile();
		copy.open(new File(new File(folder, "s1"), "b.sgy").getPath());
		assertArrayEquals(new float[] { 0.0F, 0.1F, 0.2F, 0.3F }, copy.readTrace(0));
	}

	@Test
	void aBadSegyFileIsRefusedWithTheProgramsMessage() throws Exception {
		File bad = new File(tmp, "bad.sgy");
		Files.write(bad.toPath(), new byte[4000]);
		List<String> messages = new ArrayList<String>();
		drive(onMessage(messages));
		assertTrue(runTask(survey(new SurveyItem(), "s2", bad)).failed);
		assertEquals(List.of(bad.getPath() + " is not a valid SEG-Y file"), messages);
	}

	@Test
	void marineTracesStandAtTheirMidpoints() throws Exception {
		runTask(survey(new MarineDataset(), "m", SegyFiles.write(new File(tmp, "m.sgy"), 2)));
		assertTrue(table("m", "traces.txt").get(2).startsWith("m.sgy\t1\t20.0\t0.0\t"));
	}

	@Test
	void gliFileIsReadIntoItsStationsOrRefused() throws Exception {
		File gli = new File(tmp, "survey.gli"), bad = new File(tmp, "bad.gli");
		Files.write(gli.toPath(), List.of("# shots and receivers", "S 1 100 200 10", "R 2 110 200 11.5"));
		Files.write(bad.toPath(), List.of("S 1 100"));
		List<String> messages = new ArrayList<String>();
		drive(onChooser(bad), onMessage(messages));
		assertNull(new GliFileReader().survey);
		assertEquals(List.of(bad + " is not a GLI survey file"), messages);
		drive(onChooser(gli));
		GliFileReader reader = new GliFileReader();
		assertEquals("survey", reader.getName());
		runTask(reader.survey);
		assertEquals(List.of("kind\tstation\tx\ty\televation", "S\t1\t100\t200\t10", "R\t2\t110\t200\t11.5"), table("survey", "stations.txt"));
	}

	@Test
	void mergeCopiesTheChosenProjectsIntoTheNewOneLeavingTraceFilesWhenAsked() throws Exception {
		for (String p : new String[] { "p1", "p2" }) {
			new File(folder, p).mkdir();
			Files.write(new File(new File(folder, p), p + ".txt").toPath(), List.of(p));
			Files.write(new File(new File(folder, p), p + ".sgy").toPath(), new byte[1]);
		}
		new File(folder, "statics").mkdir();
		drive(on(ListSelectionDialog.class, w -> {
			find(w, JTextField.class).get(0).setText("joined");
			find(w, JList.class).get(0).setSelectionInterval(0, 1);
			find(w, javax.swing.JCheckBox.class).get(0).setSelected(false);
			press(w, "Merge");
		}));
		ProjectStore store = new ProjectStore();
		ItemRegistry registry = store.loadRegistry();
		assertEquals("joined", store.getProjectFile());
		new ProjectView(registry);
		assertEquals(List.of("p1"), table("joined", "p1.txt"));
		assertEquals(List.of("p2"), table("joined", "p2.txt"));
		assertFalse(new File(new File(folder, "joined"), "p1.sgy").exists());
	}
}
