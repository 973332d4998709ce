// Events of the LWRS semblance: a profile's semblance was computed anew; the sequence moved to another sample
public enum AppEvent {
	/**
	 * Listeners receive these through onSemblanceEvent.
	 */
	ProfileSemblanceRecomputed, SequencePositionChanged
}
