// A request for the semblance of a profile (AppContext.post): the profile, the ranges, and the sequence it fills
public class LwrsRequest {
	public LwrsProfile profile;
	public LwrsSettings settings = new LwrsSettings();
	/**
	 * Null until the sender sets it; LwrsWidget prepares it before posting.
	 */
	public SequenceController controller;
}
