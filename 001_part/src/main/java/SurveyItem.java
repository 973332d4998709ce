import java.io.File;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

// Imports a SEG-Y survey into the project of its name (a folder of the working directory): a copy of its files, its
// trace table and its stations, read from the trace headers.
public class SurveyItem extends BaseTask {
	public HashMap<String, Object> attributes = new HashMap<String, Object>();
	public FieldSchema schema;

	public float threshold, gainY, extra, limitA, limitB, valueA, valueB, biasItem, gainItem;
	public float offsetX, offsetY;
	public boolean extraFlag, flagA, flagB;
	public String labelItem, modeItem;
	public int countItem;

	public SurveyItem() {
		name = "Import survey";
	}

	// byte positions (zero-based) of the trace header words for x, y, inline, crossline
	protected int[] words() {
		return new int[] { 180, 184, 188, 192 };
	}

	protected double[] position(ByteBuffer h) {
		int[] w = words();
		double s = scale(h.getShort(70));
		return new double[] { h.getInt(w[0]) * s + offsetX, h.getInt(w[1]) * s + offsetY, h.getInt(w[2]), h.getInt(w[3]) };
	}

	// the survey's traces go into the project of its name: its SEG-Y copies (listed in tables/files.txt), its trace
	// table (tables/traces.csv, as TraceTableLoader reads it: a trace's file in that list, its number in the file, its
	// position and keys, its shot (bytes 9-12), source station (17-20), receiver station (13-16), CDP (21-24) and
	// offset (37-40)), and its stations in the project database (Station: sources at their X, Y and elevation,
	// Receiver: receiver groups)
	@Override
	@SuppressWarnings("unchecked")
	public boolean execute(TextWriter writer) {
		try {
			String name = (String) attributes.get("name");
			ArrayList<String> files = (ArrayList<String>) attributes.get("files");
			AppContext project = AppContext.getInstance();
			project.setCurrentName(name);
			AppContext2.getInstance().properties.put("name", name);
			File tables = new File(project.getProjectPath() + "tables");
			tables.mkdirs();
			File list = new File(tables, "files.txt");
			ArrayList<String> copies = new ArrayList<String>(list.exists() ? Files.readAllLines(list.toPath()) : new ArrayList<String>());
			DataTable3 sources = stations("Station"), receivers = stations("Receiver");
			try (PrintWriter table = new PrintWriter(new File(tables, "traces.csv"))) {
				table.println("file_i,trace_i,X_d,Y_d,inline_i,crossline_i,shot_i,SourceStation_i,ReceiverStation_i,cdp_i,offset_i");
				for (String fileName : files) {
					DataFile file = new DataFile();
					file.open(fileName);
					if (!file.isValid()) {
						failed = true;
						errorMessage = fileName + " is not a valid SEG-Y file";
						return false;
					}
					Files.copy(new File(fileName).toPath(), new File(project.getProjectPath() + file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
					if (!copies.contains(file.getName())) copies.add(file.getName());
					for (int i = 0; i < file.getRecordCount(); i++) {
						ByteBuffer h = file.readTraceHeader(i);
						double[] p = position(h);
						if (flagA && (p[2] < limitA || p[2] > limitB) || flagB && (p[3] < valueA || p[3] > valueB)) continue;
						table.println(copies.indexOf(file.getName()) + "," + i + "," + p[0] + "," + p[1] + "," + (int) p[2] + "," + (int) p[3] + ","
							+ h.getInt(8) + "," + h.getInt(16) + "," + h.getInt(12) + "," + h.getInt(20) + "," + h.getInt(36));
						addStation(sources, h, 16, 72, 44);
						addStation(receivers, h, 12, 80, 40);
					}
					writer.writeText(file.getName() + ": ");
					writer.writeNumber(file.getRecordCount());
					writer.newLine();
				}
			}
			Files.write(list.toPath(), copies);
			project.getDataStore().saveTable(sources);
			project.getDataStore().saveTable(receivers);
			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			failed = true;
			errorMessage = e.toString();
			return false;
		}
	}

	// an empty station table of that name: Station, X, Y, Elevation
	protected static DataTable3 stations(String name) throws Exception {
		DataTable3 table = new DataFactory();
		table.setName(name);
		table.addColumn("Station", ColumnType.Int);
		for (String column : new String[] { "X", "Y", "Elevation" }) table.addColumn(column, ColumnType.Double);
		return table;
	}

	// the station whose number is at byte `key` of the trace header, at the x, y at byte `at` (scaled by the
	// coordinate scalar, bytes 71-72) and the elevation at byte `elevation` (scaled by bytes 69-70), added once
	protected static void addStation(DataTable3 table, ByteBuffer h, int key, int at, int elevation) throws Exception {
		for (int r = 0; r < table.getRowCount(); r++) if (table.getInt(r, 0) == h.getInt(key)) return;
		int row = table.addRow();
		table.setInt(row, 0, h.getInt(key));
		table.setDouble(row, 1, h.getInt(at) * scale(h.getShort(70)));
		table.setDouble(row, 2, h.getInt(at + 4) * scale(h.getShort(70)));
		table.setDouble(row, 3, h.getInt(elevation) * scale(h.getShort(68)));
	}

	// the factor of a SEG-Y scalar: negative divides, 0 is 1
	protected static double scale(double scalar) {
		return scalar == 0 ? 1 : scalar < 0 ? -1 / scalar : scalar;
	}
}
