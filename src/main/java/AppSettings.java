// The program's view settings (AppContext.getSettings())
public class AppSettings {
	protected LevelSettings levels = new LevelSettings();

	/**
	 * Returns the same LevelSettings object on every call.
	 */
	public LevelSettings getLevelSettings() {
		return levels;
	}
}
