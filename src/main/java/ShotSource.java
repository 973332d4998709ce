// The gathers the traces are fed by (SequenceTask's mode, kept in the preferences); a shot image needs shot gathers
public class ShotSource {
	protected ChangeSupport notifier = new ChangeSupport();

	public SequenceMode getMode() {
		// Sequential when unset. A stored name that is not a SequenceMode makes valueOf throw
		// IllegalArgumentException.
		return SequenceMode.valueOf(SettingsStore2.getString("sequence.mode", SequenceMode.Sequential.name()));
	}

	public ChangeSupport getNotifier() {
		return notifier;
	}
}
