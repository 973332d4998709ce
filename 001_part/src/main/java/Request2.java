import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Stream;

// Merges stored projects into a new one: copies the contents of each chosen project folder ("projects",
// under "dir") into the folder "name"; without "include" the SEG-Y trace files stay behind.
public class Request2 extends BaseTask {
	public HashMap<String, Object> params = new HashMap<String, Object>();

	public Request2() {
		name = "Merge projects";
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean execute(TextWriter writer) {
		try {
			String dir = (String) params.get("dir");
			Path target = new File(dir, (String) params.get("name")).toPath();
			boolean include = (Boolean) params.get("include");
			for (String project : (ArrayList<String>) params.get("projects")) {
				Path source = new File(dir, project).toPath();
				try (Stream<Path> paths = Files.walk(source)) {
					for (Path p : (Iterable<Path>) paths::iterator) {
						Path to = target.resolve(source.relativize(p).toString());
						if (Files.isDirectory(p)) Files.createDirectories(to);
						else if (include || !p.toString().toLowerCase().matches(".*\\.se?gy")) Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
					}
				}
				writer.writeText(project);
				writer.newLine();
			}
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			failed = true;
			errorMessage = e.toString();
			return false;
		}
	}
}
