import javax.swing.UIManager;

// The look of the program, chosen in SettingsDialog: Nimbus (the look the program starts with), Metal, or the system's.
public enum Choice {
	Nimbus("Nimbus", "javax.swing.plaf.nimbus.NimbusLookAndFeel"),
	Metal("Metal", "javax.swing.plaf.metal.MetalLookAndFeel"),
	/**
	 * System stores no class name; getClassName asks UIManager for the platform look on each call.
	 */
	System("System", null);

	public final String Description;
	protected final String className;

	Choice(String description, String className) {
		this.Description = description;
		this.className = className;
	}

	// the look-and-feel class that shows this look
	public String getClassName() {
		return className != null ? className : UIManager.getSystemLookAndFeelClassName();
	}
}
