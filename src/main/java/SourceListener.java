// Told when a view's selection changes: the selected thing (a panel, a cursor) and what the selection holds
public interface SourceListener {
	/**
	 * Called on each change of the view's selection.
	 */
	public void onSelectionChanged(Object selection, Object source);
}
