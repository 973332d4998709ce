import java.io.File;

import javax.swing.JOptionPane;

// Checks the working directory before a project opens: it must be a folder. Records the project's name
// (the folder's name) in the application properties and whether the folder already holds project files.
public class StartupChecker {
	public boolean valid;
	public boolean restored;

	public StartupChecker(boolean quiet) {
		try {
			File folder = new File(AppContext2.getInstance().getCurrentPath());
			valid = folder.isDirectory();
			if (!valid) {
				if (!quiet) JOptionPane.showMessageDialog(null, "The working directory " + folder + " is not a folder.", "Open project", JOptionPane.ERROR_MESSAGE);
				return;
			}
			String[] entries = folder.list();
			restored = entries != null && entries.length > 0;
			AppContext2.getInstance().properties.put("name", folder.getName());
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
