// Where TravelTimeModel puts the replacement depth of each station; Description names it in the settings summary
public enum DepthMode {
	/**
	 * The description texts are fixed per constant, and renaming a constant does not change them.
	 */
	FixedElevation("Fixed elevation"), FixedDepth("Depth below the first layer");

	public final String Description;

	DepthMode(String description) {
		Description = description;
	}
}
