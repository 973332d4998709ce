// What a status overlay has selected
public enum SelectionState {
	/**
	 * The only state, meaning the overlay has nothing selected.
	 */
	Nothing
}
