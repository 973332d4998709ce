import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

// Chooses and reads a GLI survey file: one station a line, "S|R station x y elevation" (shot or
// receiver), '#' starts a comment. On success `survey` holds the task that writes the stations into the
// project (the survey's folder, stations.txt).
public class GliFileReader {
	public BaseTask survey;
	protected String name;

	public GliFileReader() {
		try {
			JFileChooser chooser = new JFileChooser(AppContext2.getInstance().getCurrentPath());
			chooser.setDialogTitle("Import GLI");
			if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return;
			File file = chooser.getSelectedFile();
			final List<String[]> stations = read(file);
			if (stations == null) {
				JOptionPane.showMessageDialog(null, file + " is not a GLI survey file", "Import GLI", JOptionPane.ERROR_MESSAGE);
				return;
			}
			name = file.getName().replaceAll("\\.[^.]*$", "");
			survey = new BaseTask() {
				@Override
				public boolean execute(TextWriter writer) {
					try {
						File folder = new File(AppContext2.getBaseDir() + GliFileReader.this.name);
						folder.mkdirs();
						try (PrintWriter table = new PrintWriter(new File(folder, "stations.txt"))) {
							table.println("kind\tstation\tx\ty\televation");
							for (String[] s : stations) table.println(String.join("\t", s));
						}
						writer.writeText(GliFileReader.this.name + ": ");
						writer.writeNumber(stations.size());
						writer.newLine();
						return true;
					} catch (Exception e) {
						ErrorLog.log(e);
						failed = true;
						errorMessage = e.toString();
						return false;
					}
				}
			};
			survey.name = "Import GLI";
		} catch (Exception e) { ErrorLog.log(e); }
	}

	// The stations of the file, or null when a line is not a station.
	protected static List<String[]> read(File file) throws Exception {
		ArrayList<String[]> stations = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath())) {
			line = line.replaceAll("#.*", "").trim();
			if (line.isEmpty()) continue;
			String[] s = line.split("\\s+");
			if (s.length != 5 || !(s[0].equals("S") || s[0].equals("R"))) return null;
			try {
				for (int i = 2; i < 5; i++) Double.parseDouble(s[i]);
			} catch (NumberFormatException e) { return null; }
			stations.add(s);
		}
		return stations.isEmpty() ? null : stations;
	}

	public String getName() {
		return name;
	}
}
