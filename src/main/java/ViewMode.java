// How a sequence view is used: Interactive shows the buttons that move through the sequence
public enum ViewMode {
	/**
	 * Interactive is the only constant, so its ordinal is always zero.
	 */
	Interactive
}
