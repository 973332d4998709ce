import java.io.File;

// A named geometry (SettingsDialog3, SplitSettingsPanel): the paths of its source, receiver and relation files
// (SPS S, R and X), the column layout of each file (an Option over its part of the store) and a header, kept in
// one key/value file of the project's geometry folder.
public class Preferences2 extends Index {
	public static final String KEY_FIRST = "source";
	public static final String KEY_SECOND = "receiver";
	public static final String KEY_THIRD = "relation";

	protected String path;

	public Preferences2(String name) throws Exception {
		// The key/value file sits in the geometry folder as the name plus ".dat".
		path = AppContext2.getGeometryPath() + name + ".dat";
		load(path);
	}

	public Index getHeader() {
		return getEntry("header");
	}

	// the path of one of the three files
	public void set(String key, String file) {
		put(key, file);
	}

	// the column layout of one of the three files
	public Option get(String key) {
		// The layout shares this store's value map, so edits through it are stored here under
		// prefix + key + ".".
		Option layout = new Option();
		layout.values = values;
		layout.prefix = prefix + key + ".";
		return layout;
	}

	public void save() {
		// The parent folder is created first so that the first save of a new geometry does not
		// fail.
		new File(path).getParentFile().mkdirs();
		save(path);
	}

	public void close() {
		// Layouts returned by get share this map, so they also become empty.
		values.clear();
	}
}
