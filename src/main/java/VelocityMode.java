// How ModelSetupDialog starts a model's velocities: a linear increase with depth, or from picks chosen in the dialog
public enum VelocityMode {
	/**
	 * Linear is declared first, so its ordinal is zero.
	 */
	Linear, InteractivePicks
}
