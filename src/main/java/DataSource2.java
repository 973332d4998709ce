// The traces a shot view shows: the project's trace table (AppContext); its notifier tells of the project's changes
public class DataSource2 {
	/**
	 * Read from the shared AppContext on each call, so it always follows the current project.
	 */
	public boolean isLoaded() {
		return AppContext.getInstance().hasData();
	}

	public ChangeSupport getNotifier() {
		return AppContext.getInstance().getChangeSupport();
	}
}
