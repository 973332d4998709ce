// The stored projects (folders in the working directory): Merge chooses some of them and a new name
// (ListSelectionDialog) and returns the task that merges them.
public class ProjectStore {
	public static int debugLevel = 0;

	protected String projectName;

	public ItemRegistry loadRegistry() {
		try {
			ListSelectionDialog dialog = new ListSelectionDialog();
			// A cancelled choice returns null and leaves projectName as it was.
			if (dialog.getResult() == null) return null;
			projectName = dialog.getProjectName();
			return dialog.getResult();
		} catch (Exception e) {
			// Errors are logged and treated like a cancel.
			ErrorLog.log(e);
			return null;
		}
	}

	public String getProjectName() {
		return projectName;
	}
}
