// A column picked in ExportDialog's lists: its name, index and label in its table.
public class ListEntry {
	public String name;
	public int column;
	public String label;

	/**
	 * Fields start as null and 0 until they are assigned.
	 */
	public ListEntry(ExportDialog owner) {
	}
}
