// Actions of tool buttons and tabs, each with the resource name of its icon
public enum ClearMode {
	ClearDead("/icons/clear.png");

	/**
	 * Resource path of this action's icon, beginning with a slash.
	 */
	public final String Bitmap;

	ClearMode(String bitmap) {
		Bitmap = bitmap;
	}
}
