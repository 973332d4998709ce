import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

// Chooses and reads a GLI survey file: one station a line, "S|R station x y elevation" (shot or
// receiver), '#' starts a comment. On success `importTask` holds the task that writes the stations into the
// project of its name, in the project database: the shots into its Station table, the receivers into its Receiver
// table (Station, X, Y, Elevation); where the project holds the table, its other stations and columns stay.
public class GliFileReader {
	public BaseTask importTask;
	protected String name;

	public GliFileReader() {
		this(null);
	}

	// the stations go into the project of that name (the open one: Utilities > Import), else of the file's name
	public GliFileReader(String project) {
		try {
			JFileChooser chooser = new JFileChooser(AppContext2.getInstance().getCurrentPath());
			chooser.setDialogTitle("Import GLI");
			// On cancel importTask stays null.
			if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return;
			File file = chooser.getSelectedFile();
			final List<String[]> stations = read(file);
			// Null means a line was not a station, or the file held no station lines.
			if (stations == null) {
				JOptionPane.showMessageDialog(null, file + " is not a GLI survey file", "Import GLI", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Drops the last extension only: "a.b.gli" gives "a.b".
			name = project != null ? project : file.getName().replaceAll("\\.[^.]*$", "");
			importTask = new BaseTask() {
				@Override
				public boolean execute(TextWriter writer) {
					try {
						AppContext project = AppContext.getInstance();
						// The project is switched before its station tables are built.
						project.setCurrentName(GliFileReader.this.name);
						DataTable3 sources = SurveyItem.stations("Station"), receivers = SurveyItem.stations("Receiver");
						for (String[] s : stations) {
							// read allows only S or R, so anything not S is a receiver.
							DataTable3 table = s[0].equals("S") ? sources : receivers;
							int row = table.addRow();
							// Columns 0 to 3 are Station, X, Y, Elevation, taken from fields 1 to
							// 4.
							table.setInt(row, 0, Integer.parseInt(s[1]));
							for (int c = 1; c < 4; c++) table.setDouble(row, c, Double.parseDouble(s[c + 1]));
						}
						save(project.getDataStore(), sources);
						save(project.getDataStore(), receivers);
						// the project's working tables read again, with these stations
						project.setCurrentName(GliFileReader.this.name);
						writer.writeText(GliFileReader.this.name + ": ");
						writer.writeNumber(stations.size());
						writer.newLine();
						return true;
					} catch (Exception e) {
						ErrorLog.log(e);
						// Fields of BaseTask that report the failure to its caller.
						failed = true;
						errorMessage = e.toString();
						return false;
					}
				}
			};
			importTask.name = "Import GLI";
		} catch (Exception e) { ErrorLog.log(e); }
	}

	// the file's stations into the project's table of their name: where it is there, a station number already in it
	// takes the file's X, Y and Elevation and a new one is added, the rest of the table stays; else it is written anew
	protected static void save(DataStore2 store, DataTable3 stations) throws Exception {
		if (!store.exists(stations.getName())) {
			store.saveTable(stations);
			return;
		}
		String table = "\"" + stations.getName() + "\"";
		// a row for each station number the table lacks, then the file's values written into each station's row
		DataTable3 stored = store.query(stations.getName(), "SELECT \"Station\" FROM " + table, 0);
		HashSet<Integer> numbers = new HashSet<Integer>();
		for (int r = 0; r < stored.getRowCount(); r++) numbers.add(stored.getInt(r, 0));
		for (int r = 0; r < stations.getRowCount(); r++)
			if (numbers.add(stations.getInt(r, 0)))
				store.submit("INSERT INTO " + table + " (\"Station\") VALUES (" + stations.getInt(r, 0) + ")");
		for (int c = 1; c < 4; c++) store.saveColumn(stations, stations.getColumnName(c));
	}

	// The stations of the file, or null when a line is not a station.
	protected static List<String[]> read(File file) throws Exception {
		ArrayList<String[]> stations = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath())) {
			// Everything from the first '#' is dropped, so a '#' mid-line ends the line.
			line = line.replaceAll("#.*", "").trim();
			if (line.isEmpty()) continue;
			String[] s = line.split("\\s+");
			// One malformed line rejects the whole file.
			if (s.length != 5 || !(s[0].equals("S") || s[0].equals("R"))) return null;
			try {
				Integer.parseInt(s[1]);
				// Parsed here only to check; the task parses them again.
				for (int i = 2; i < 5; i++) Double.parseDouble(s[i]);
			} catch (NumberFormatException e) { return null; }
			stations.add(s);
		}
		// A file with no stations is reported as not a GLI file.
		return stations.isEmpty() ? null : stations;
	}

	public String getName() {
		return name;
	}
}
