import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

// The program's saved configurations (SaveDialog): each a copy of its preferences (SettingsStore2) in a file of
// the configurations folder of the working directory, named after the configuration.
public class ConfigurationStore {
	protected ArrayList<String> names = new ArrayList<String>();

	protected File folder() {
		// The base directory text is used as is, with no separator added before "configurations".
		return new File(AppContext2.getBaseDir() + "configurations");
	}

	// reads the names of the saved configurations again
	public ConfigurationStore reload() {
		names.clear();
		// list returns null when the folder is missing, which leaves the name list empty.
		String[] files = folder().list();
		if (files != null)
			for (String file : files)
				if (file.endsWith(".xml")) names.add(file.substring(0, file.length() - 4));
		java.util.Collections.sort(names);
		return this;
	}

	public ArrayList<String> listNames() {
		return names;
	}

	// writes the preferences under the name; with subtree, their child nodes too
	public void save(String name, boolean subtree) throws Exception {
		folder().mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder(), name + ".xml"))) {
			if (subtree) SettingsStore2.store.exportSubtree(out);
			else SettingsStore2.store.exportNode(out);
		}
		// Reloading makes listNames include the new name, in sorted order.
		reload();
	}
}
