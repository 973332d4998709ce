// The open project as its settings panels list it (SettingsPanel3): its items.
public class Project
{
	/**
	 * Holds no names itself. ProjectItems reads them from AppContext on each call.
	 */
	protected ProjectItems items = new ProjectItems();

	public ProjectItems getItems() { return items; }
}
