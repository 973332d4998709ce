// Flag holder of the import wizard (noise of the scramble, off by default).
public class WizardDialog {
	/**
	 * Public and static, so one value is shared program-wide. Zero means off.
	 */
	public static int wizardFlag = 0;
}
