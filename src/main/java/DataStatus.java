// The state a project value is left in.
public enum DataStatus {
	/**
	 * The only state; nothing here marks a value as used.
	 */
	NotUsed
}
