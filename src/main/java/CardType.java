// The cards of LwrsWidget's left side
public enum CardType {
	/**
	 * Names serve as CardLayout keys in CardPanel, so renaming a constant renames its card.
	 */
	Profile, Diagram, Sequence, PickControl
}
