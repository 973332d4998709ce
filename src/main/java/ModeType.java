// How the replacement velocity is taken (SettingsDialog2): the constant the dialog gives, the velocity of the layer
// below the datum, or the velocity model's.
public enum ModeType {
	Constant("Constant velocity"), Layer("Velocity of the layer below"), Model("Velocity of the model");

	/**
	 * Fixed text for each mode, set once by the constructor.
	 */
	public final String Description;

	ModeType(String description) {
		this.Description = description;
	}
}
