/*
 * Builds a survey import item, registers it alone in an ItemRegistry and runs it through a
 * ProjectView, then checks what it wrote under the project folder. One test imports two SEG-Y
 * files with crossline limits and checks the trace table, the file list and a copied trace's
 * samples. The other feeds a file of zero bytes and expects the run to fail with exactly one shown
 * message.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

// The import tasks Launcher builds, run by ProjectView as Launcher runs them: each puts its survey into the
// project (a folder in the working directory); a bad file is refused with the program's message.
@Timeout(60)
public class ImportTasksTest extends SwingDriver {

	/**
	 * Reads folder/survey/name as a list of lines.
	 */
	List<String> table(String survey, String name) throws Exception {
		return Files.readAllLines(new File(new File(folder, survey), name).toPath());
	}

	/**
	 * Building the ProjectView runs the registered task; its failed flag reports the outcome.
	 */
	static ProjectView runTask(BaseTask task) {
		ItemRegistry registry = new ItemRegistry();
		registry.addItem(task);
		return new ProjectView(registry);
	}

	/**
	 * The import reads its survey name and its list of file paths from these two attributes. The
	 * same item is returned for chaining.
	 */
	static SurveyItem survey(SurveyItem item, String name, File... files) {
		ArrayList<String> paths = new ArrayList<String>();
		for (File f : files) paths.add(f.getPath());
		item.attributes.put("name", name);
		item.attributes.put("files", paths);
		return item;
	}

	@Test
	void surveyImportCopiesTheTracesIntoTheProjectWithinTheCrosslineLimits() throws Exception {
		// a.sgy holds 3 traces and b.sgy holds 1.
		SurveyItem item = survey(new SurveyItem(), "s1", SegyFiles.write(new File(tmp, "a.sgy"), 3), SegyFiles.write(new File(tmp, "b.sgy"), 1));
		item.offsetX = 5;
		item.flagB = true;
		// With these limits the table keeps only two rows, crosslines 101 and 102, both from file
		// 0.
		item.valueA = 101;
		item.valueB = 200;
		assertFalse(runTask(item).failed);
		assertEquals(List.of("file_i,trace_i,X_d,Y_d,inline_i,crossline_i,shot_i,SourceStation_i,ReceiverStation_i,cdp_i,offset_i",
			"0,1,1015.0,2000.0,5,101,7,201,301,51,20", "0,2,1025.0,2000.0,5,102,7,202,302,52,20"), table("s1", "tables/traces.csv"));
		String at = new File(folder, "s1").getAbsolutePath() + File.separator;
		assertEquals(List.of("Name\tPath\tFile", "a.sgy\t" + at + "\ta.sgy", "b.sgy\t" + at + "\tb.sgy"), table("s1", "files.txt"));
		DataFile copy = new DataFile();
		copy.open(new File(new File(folder, "s1"), "b.sgy").getPath());
		// b.sgy's single trace is copied with its samples unchanged.
		assertArrayEquals(new float[] { 0.0F, 0.1F, 0.2F, 0.3F }, copy.readTrace(0));
	}

	@Test
	void aBadSegyFileIsRefusedWithTheProgramsMessage() throws Exception {
		File bad = new File(tmp, "bad.sgy");
		// 4000 zero bytes: longer than a SEG-Y file header, but not accepted as a SEG-Y file.
		Files.write(bad.toPath(), new byte[4000]);
		List<String> messages = new ArrayList<String>();
		// The message handler is registered before the task runs, so the dialog it raises is
		// caught and its text recorded.
		drive(onMessage(messages));
		assertTrue(runTask(survey(new SurveyItem(), "s2", bad)).failed);
		assertEquals(List.of(bad.getPath() + " is not a valid SEG-Y file"), messages);
	}
}
