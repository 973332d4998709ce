/*
 * Holds the import settings as public fields that the wizard pages fill in and Launcher later
 * reads. The constructor fills the header schema with default fields for the Inline and Crossline
 * keys. The inner Model writes some of these fields to import.properties, in a folder named after
 * the survey under the project base directory, and then keeps that file's full path.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

// The state of the import wizard: what its pages set, read by Launcher into the import task.
public class AppContext3 {
	public static int flags = 0;
	public static int guard = 0;
	public static int stopFlag = 0;

	// the survey
	public String name = "";
	public String kind = "3D";
	public String owner = "";
	public ArrayList<String> files = new ArrayList<String>();
	public String mode = "";
	public String label = "";

	// coordinates and scaling
	public float offsetX = 0.0F;
	public float offsetY = 0.0F;
	public float scale = 1.0F;
	public float maxScale = 1.0F;
	public boolean invert = false;
	public boolean extraFlag = false;
	public float extra = 0.0F;

	// value ranges
	public boolean clip = false;
	public float minValue = 0.0F;
	public float maxValue = 0.0F;
	public boolean autoValue = false;
	public float rangeMin = 0.0F;
	public float rangeMax = 0.0F;
	public int count = 0;
	public float bias = 0.0F;
	public float gain = 1.0F;

	// filter (FilterPanel)
	public boolean filterEnabled = false;
	public float frequency = 2000.0F;
	public float resonance = 4.0F;
	public boolean bandLimited = false;
	public boolean orderEnabled = false;
	public int order = 2;
	public boolean notchEnabled = false;
	public float notchFrequency = 5000.0F;
	public float notchHalfWidth = 100.0F;
	public boolean taperEnabled = false;
	public float taperLength = 100.0F;
	public float taperDepth = 10.0F;

	/**
	 * Model is an inner class, so when it commits it reads name, files and the other fields of
	 * this same object.
	 */
	public Model model = new Model();

	// the trace header words of the inline and crossline keys (SettingsPanel2 edits them)
	public FieldSchema schema = new FieldSchema();

	// the trace header words a scan reads (SampleProcessorPanel)
	public RecordFormat recordFormat = new RecordFormat();

	public AppContext3() {
		// Each key gets five fields, in this order: Number, X, Y, Minimum and Maximum. Number,
		// Minimum and Maximum read position 188 for Inline and 192 for Crossline, while X and Y
		// share 180 and 184 and are scaled by the coordinate scalar.
		int[] number = { 188, 192 };
		String[] keys = { "Inline", "Crossline" };
		for (int i = 0; i < 2; i++) {
			schema.addField(keys[i], "Number", ColumnType.Int, ColumnType.Int, number[i], Bounds.None, 1);
			schema.addField(keys[i], "X", ColumnType.Int, ColumnType.Int, 180, Bounds.CoordScalar, 1);
			schema.addField(keys[i], "Y", ColumnType.Int, ColumnType.Int, 184, Bounds.CoordScalar, 1);
			// Minimum and Maximum are added switched off, and their last argument is 0 where the
			// first three pass 1.
			schema.addField(keys[i], "Minimum", ColumnType.Int, ColumnType.Int, number[i], Bounds.None, 0).enabled = false;
			schema.addField(keys[i], "Maximum", ColumnType.Int, ColumnType.Int, number[i], Bounds.None, 0).enabled = false;
		}
	}

	// The import settings of the survey, written into the survey's folder in the project.
	public class Model {
		protected String path = "";

		/**
		 * Only name, kind, owner, files, offsetX, offsetY and scale are stored, and the folder is
		 * created if it is missing. Any failure is logged and leaves path unchanged.
		 */
		public void commit() {
			try {
				File folder = new File(AppContext2.getBaseDir() + name);
				folder.mkdirs();
				File file = new File(folder, "import.properties");
				Properties p = new Properties();
				p.setProperty("name", name);
				p.setProperty("kind", kind);
				p.setProperty("owner", owner);
				// Files are joined with the platform's path separator, and an empty list stores an
				// empty value.
				p.setProperty("files", String.join(File.pathSeparator, files));
				p.setProperty("offsetX", Float.toString(offsetX));
				p.setProperty("offsetY", Float.toString(offsetY));
				p.setProperty("scale", Float.toString(scale));
				try (FileOutputStream out = new FileOutputStream(file)) {
					p.store(out, "import settings");
				}
				// Path is set only after the file has been written and closed, so getPath returns
				// an empty string until a commit succeeds.
				path = file.getAbsolutePath();
			} catch (Exception e) { ErrorLog.log(e); }
		}

		public String getPath() {
			return path;
		}
	}
}
