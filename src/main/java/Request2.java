import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Stream;

// Merges stored projects into a new one: copies the contents of each chosen project folder ("projects",
// under "dir") into the folder "name"; without "include" the SEG-Y trace files stay behind. The new project gets
// the rows of all: their trace tables (tables/traces.csv, each row's file re-indexed into the joined
// files.txt, a copy at its new place when included) and the station tables of their databases (Station, Receiver; a
// station in several kept once).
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
			// A missing "include" fails on unboxing, and the task then fails.
			boolean include = (Boolean) params.get("include");
			ArrayList<String> rows = new ArrayList<String>();
			DataTable3 files = SurveyItem.copies(target + File.separator);
			DataTable3[] stations = new DataTable3[2];
			for (String project : (ArrayList<String>) params.get("projects")) {
				Path source = new File(dir, project).toPath();
				try (Stream<Path> paths = Files.walk(source)) {
					for (Path p : (Iterable<Path>) paths::iterator) {
						Path to = target.resolve(source.relativize(p).toString());
						// Files.walk visits a folder before its contents, so the folder exists
						// before its files are copied. SEG-Y files (.sgy or .segy, any case) are
						// copied only with include, .mv.db files are never copied, and existing
						// files are overwritten.
						if (Files.isDirectory(p)) Files.createDirectories(to);
						else if ((include || !p.toString().toLowerCase().matches(".*\\.se?gy")) && !p.toString().endsWith(".mv.db")) Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
					}
				}
				String from = source + File.separator;
				DataTable3 own = SurveyItem.copies(from);
				// Maps this project's file index to its index in the joined list.
				int[] at = new int[own.getRowCount()];
				// With include, a file that lived in the source folder is recorded at the target;
				// every other file keeps its path.
				for (int r = 0; r < at.length; r++)
					at[r] = SurveyItem.copy(files, own.getText(r, 0), include && own.getText(r, 1).equals(from) ? target + File.separator : own.getText(r, 1));
				Path table = source.resolve("tables/traces.csv");
				List<String> lines = Files.exists(table) ? Files.readAllLines(table) : new ArrayList<String>();
				for (int i = 0; i < lines.size(); i++) {
					// The limit of 2 keeps the rest of the row intact: "3,100,200" becomes at[3] +
					// ",100,200".
					String[] row = lines.get(i).split(",", 2);
					// The header comes from the first project that has a trace table; later
					// headers are dropped.
					if (i > 0) rows.add(at[Integer.parseInt(row[0])] + "," + row[1]);
					else if (rows.isEmpty()) rows.add(lines.get(0));
				}
				String[] names = { "Station", "Receiver" };
				DataStore2 store = AppContext.openDatabase(source.toAbsolutePath().toString(), project);
				// The first project that has the table sets its columns for the merged result.
				for (int t = 0; t < 2; t++) if (store.exists(names[t])) stations[t] = join(stations[t], store.query(names[t], "SELECT * FROM \"" + names[t] + "\"", 0));
				store.close();
				writer.writeText(project);
				writer.newLine();
			}
			// files.txt and traces.csv are written only when some project had trace rows.
			if (!rows.isEmpty()) {
				files.save(target + File.separator + "files.txt");
				Files.write(target.resolve("tables/traces.csv"), rows);
				Files.deleteIfExists(target.resolve("traces/traces.tbl"));
			}
			DataStore2 store = AppContext.openDatabase(target.toAbsolutePath().toString(), target.getFileName().toString());
			// A table stays null, and is not saved, when no project had it.
			for (DataTable3 t : stations) if (t != null) store.saveTable(t);
			store.close();
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			failed = true;
			errorMessage = e.toString();
			return false;
		}
	}

	// the rows of table added to joined, but for the stations (first column) joined holds already
	protected static DataTable3 join(DataTable3 joined, DataTable3 table) throws Exception {
		// The first table is taken as it is.
		if (joined == null) return table;
		ArrayList<Integer> held = new ArrayList<Integer>();
		for (int r = 0; r < joined.getRowCount(); r++) held.add(joined.getInt(r, 0));
		for (int r = 0; r < table.getRowCount(); r++) {
			// Stations are matched on the first column, read as int.
			if (held.contains(table.getInt(r, 0))) continue;
			int row = joined.addRow();
			// Only columns that joined has are filled, and values are copied as doubles.
			for (int c = 0; c < joined.getColumnCount(); c++)
				if (table.hasColumn(joined.getColumnName(c))) joined.setDouble(row, c, table.getDouble(r, table.getColumnIndex(joined.getColumnName(c))));
		}
		return joined;
	}
}
