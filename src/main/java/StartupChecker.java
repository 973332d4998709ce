import java.io.File;

import javax.swing.JOptionPane;

// Checks the working directory before a project opens: it must be a folder. Unless an import named the project it
// made, the project is that folder: its name is recorded in the application properties, and the folder that holds
// it becomes the working directory. Records whether the folder already holds project files.
public class StartupChecker {
	public boolean valid;
	public boolean restored;

	public StartupChecker(boolean quiet) {
		try {
			File folder = new File(AppContext2.getInstance().getCurrentPath()).getAbsoluteFile();
			valid = folder.isDirectory();
			if (!valid) {
				if (!quiet) JOptionPane.showMessageDialog(null, "The working directory " + folder + " is not a folder.", "Open project", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// A recorded name means the project is already set, so the path stays unchanged.
			if (AppContext2.getInstance().properties.containsKey("name")) return;
			String[] entries = folder.list();
			// list() gives null on an I/O error, which counts as not restored.
			restored = entries != null && entries.length > 0;
			// The name must be taken before the path moves to the parent folder.
			AppContext2.getInstance().properties.put("name", folder.getName());
			AppContext2.getInstance().setCurrentPath(folder.getParent());
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
