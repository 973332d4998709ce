import java.io.File;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

// Imports a SEG-Y survey into the project: its files go into the survey's folder (base directory + name),
// with a table of the trace positions (traces.txt) read from the trace headers.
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
		double scalar = h.getShort(70);
		double s = scalar == 0 ? 1 : scalar < 0 ? -1 / scalar : scalar;
		return new double[] { h.getInt(w[0]) * s + offsetX, h.getInt(w[1]) * s + offsetY, h.getInt(w[2]), h.getInt(w[3]) };
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean execute(TextWriter writer) {
		try {
			String name = (String) attributes.get("name");
			ArrayList<String> files = (ArrayList<String>) attributes.get("files");
			File folder = new File(AppContext2.getBaseDir() + name);
			folder.mkdirs();
			try (PrintWriter table = new PrintWriter(new File(folder, "traces.txt"))) {
				table.println("file\ttrace\tx\ty\tinline\tcrossline");
				for (String fileName : files) {
					DataFile file = new DataFile();
					file.open(fileName);
					if (!file.isValid()) {
						failed = true;
						errorMessage = fileName + " is not a valid SEG-Y file";
						return false;
					}
					File copy = new File(folder, file.getName());
					Files.copy(new File(fileName).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
					for (int i = 0; i < file.getRecordCount(); i++) {
						double[] p = position(file.readTraceHeader(i));
						if (flagA && (p[2] < limitA || p[2] > limitB) || flagB && (p[3] < valueA || p[3] > valueB)) continue;
						table.println(copy.getName() + "\t" + i + "\t" + p[0] + "\t" + p[1] + "\t" + (int) p[2] + "\t" + (int) p[3]);
					}
					writer.writeText(file.getName() + ": ");
					writer.writeNumber(file.getRecordCount());
					writer.newLine();
				}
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
