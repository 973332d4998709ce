// What last happened to a node of a semblance sequence
public enum SequenceEvent {
	/**
	 * The only event, meaning the node was modified.
	 */
	SequenceModified
}
