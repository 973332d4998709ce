// Where a row stands to an import boundary: not used (left out), inside or outside it
public enum ImportStatus {
	/**
	 * Declaration order fixes ordinal() and compareTo; reordering changes both.
	 */
	NotUsed, Inside, Outside
}
