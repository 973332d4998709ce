import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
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

	// the trace header words for x, y, inline, crossline as the wizard's header pages chose them (the schema: the
	// inline key's X, Y and Number, the crossline key's Number); a survey without them takes the wizard's defaults
	protected PageRecord[] words() throws Exception {
		// A missing or empty schema falls back to the wizard's defaults.
		if (schema == null || schema.getFields().isEmpty()) schema = new AppContext3().schema;
		return new PageRecord[] { schema.getEntry("Inline", "X"), schema.getEntry("Inline", "Y"), schema.getEntry("Inline", "Number"), schema.getEntry("Crossline", "Number") };
	}

	protected double[] position(ByteBuffer h) throws Exception {
		PageRecord[] w = words();
		// The import's x and y offsets shift only the coordinates, not the inline or crossline
		// keys.
		return new double[] { value(h, w[0]) + offsetX, value(h, w[1]) + offsetY, value(h, w[2]), value(h, w[3]) };
	}

	// a trace header word at its byte, of its type, scaled as chosen: by the coordinate scalar (bytes 71-72) or
	// divided by its factor
	protected static double value(ByteBuffer h, PageRecord word) {
		int at = word.bytePosition;
		double v = word.dataType == ColumnType.Short ? h.getShort(at) : word.dataType == ColumnType.Float ? h.getFloat(at) : h.getInt(at);
		// Offset 70 is the coordinate scalar, bytes 71-72; it goes through scale(), so a negative
		// scalar divides.
		return word.format == Bounds.CoordScalar ? v * scale(h.getShort(70)) : word.format == Bounds.FactorDivide ? v / word.count : v;
	}

	// a copy of the file; with a time range (the Time page: extraFlag) its traces end at its last time (extra, ms):
	// the sample count of the binary header (bytes 3221-3222) and of each trace header (115-116) says so
	protected void copy(DataFile file, File to) throws Exception {
		TraceFormat f = file.getFormat();
		// extraFlag takes its end time in ms and the sample interval in microseconds. With 500 ms
		// and 2000 µs this gives 500*1000/2000+1 = 251 samples, capped at the file's own count.
		int count = extraFlag ? Math.min(f.sampleCount, (int) (extra * 1000 / f.sampleInterval) + 1) : f.sampleCount;
		// If no trimming is needed, the file is copied byte for byte.
		if (count == f.sampleCount) {
			Files.copy(new File(file.getPath()).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return;
		}
		try (RandomAccessFile in = new RandomAccessFile(file.getPath(), "r"); OutputStream out = new BufferedOutputStream(new FileOutputStream(to))) {
			// The 3600 bytes are the 3200-byte text header plus the 400-byte binary header. Each
			// output trace is a 240-byte header plus the kept samples.
			byte[] head = new byte[3600], trace = new byte[240 + count * DataFile.getSampleSize(f.formatCode)];
			in.readFully(head);
			// Offset 3220 is binary header bytes 3221-3222, written in the file's byte order.
			out.write(ByteBuffer.wrap(head).order(f.byteOrder).putShort(3220, (short) count).array());
			for (int i = 0; i < file.getRecordCount(); i++) {
				// The seek uses the input's full record size, because only the output traces are
				// shortened.
				in.seek(3600L + (long) i * file.getRecordSize());
				in.readFully(trace);
				out.write(ByteBuffer.wrap(trace).order(f.byteOrder).putShort(114, (short) count).array());
			}
		}
	}

	// the survey's traces go into the project of its name: its SEG-Y copies (listed in files.txt, copies()), its trace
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
			DataTable3 copies = copies(project.getProjectPath());
			DataTable3 sources = stations("Station"), receivers = stations("Receiver");
			try (PrintWriter table = new PrintWriter(new File(tables, "traces.csv"))) {
				table.println("file_i,trace_i,X_d,Y_d,inline_i,crossline_i,shot_i,SourceStation_i,ReceiverStation_i,cdp_i,offset_i");
				for (String fileName : files) {
					DataFile file = new DataFile();
					file.open(fileName);
					if (!file.isValid()) {
						failed = true;
						errorMessage = fileName + " is not a valid SEG-Y file";
						// This returns before files.txt and the station tables are saved.
						return false;
					}
					copy(file, new File(project.getProjectPath() + file.getName()));
					// An existing list row with the same name is reused, so the trace table points
					// to that row's index.
					int copy = copy(copies, file.getName(), project.getProjectPath());
					for (int i = 0; i < file.getRecordCount(); i++) {
						ByteBuffer h = file.readTraceHeader(i);
						double[] p = position(h);
						// Traces outside the chosen inline or crossline ranges add no table row
						// and no station, but the count written below still includes them.
						if (flagA && (p[2] < limitA || p[2] > limitB) || flagB && (p[3] < valueA || p[3] > valueB)) continue;
						// Inline and crossline are truncated to whole numbers.
						table.println(copy + "," + i + "," + p[0] + "," + p[1] + "," + (int) p[2] + "," + (int) p[3] + ","
							+ h.getInt(8) + "," + h.getInt(16) + "," + h.getInt(12) + "," + h.getInt(20) + "," + h.getInt(36));
						// Sources take their station from bytes 17-20, x and y from 73-80 and
						// elevation from 45-48. Receivers take 13-16, 81-88 and 41-44.
						addStation(sources, h, 16, 72, 44);
						addStation(receivers, h, 12, 80, 40);
					}
					writer.writeText(file.getName() + ": ");
					writer.writeNumber(file.getRecordCount());
					writer.newLine();
				}
			}
			copies.save(project.getProjectPath() + "files.txt");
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

	// the list of a project's SEG-Y copies, files.txt of its folder as Tables > File paths edits it (empty where
	// there is none): a row a copy, its Name, the Path of its folder (ending in the separator) and its File name there
	protected static DataTable3 copies(String folder) throws Exception {
		if (new File(folder, "files.txt").exists()) return DataFactory.load(folder, "files.txt");
		DataTable3 table = new DataFactory();
		for (String column : new String[] { "Name", "Path", "File" }) table.addColumn(column, ColumnType.Text);
		return table;
	}

	// the row of the copy of that name, added in that folder where the list has none
	protected static int copy(DataTable3 copies, String name, String folder) throws Exception {
		for (int r = 0; r < copies.getRowCount(); r++) if (copies.getText(r, 0).equals(name)) return r;
		int row = copies.addRow();
		copies.setText(row, 0, name);
		copies.setText(row, 1, folder);
		copies.setText(row, 2, name);
		return row;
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
	// coordinate scalar, bytes 71-72, and shifted as the traces are) and the elevation at byte `elevation` (scaled by
	// bytes 69-70), added once
	protected void addStation(DataTable3 table, ByteBuffer h, int key, int at, int elevation) throws Exception {
		// A station number already listed is skipped, so the first trace that has it sets its
		// coordinates.
		for (int r = 0; r < table.getRowCount(); r++) if (table.getInt(r, 0) == h.getInt(key)) return;
		int row = table.addRow();
		table.setInt(row, 0, h.getInt(key));
		table.setDouble(row, 1, h.getInt(at) * scale(h.getShort(70)) + offsetX);
		table.setDouble(row, 2, h.getInt(at + 4) * scale(h.getShort(70)) + offsetY);
		table.setDouble(row, 3, h.getInt(elevation) * scale(h.getShort(68)));
	}

	// the factor of a SEG-Y scalar: negative divides, 0 is 1
	protected static double scale(double scalar) {
		// A scalar of -100 gives 0.01, 10 gives 10, and 0 gives 1.
		return scalar == 0 ? 1 : scalar < 0 ? -1 / scalar : scalar;
	}
}
