// Where TravelTimeModel puts the datum elevation of each station; Description names it in the settings summary
public enum ElevationMode {
	FixedElevation("Fixed elevation"), FixedDepth("Fixed depth below the first layer"), Surface("Smoothed surface"),
	LayerSurface("Layer surface");

	/**
	 * Display text for the settings summary, fixed per constant.
	 */
	public final String Description;

	ElevationMode(String description) {
		Description = description;
	}
}
