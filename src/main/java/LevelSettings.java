// How many levels (layers) of the model the views offer, kept in the user's preferences
public class LevelSettings {
	public int getMaxLevel() {
		// 3 is the value passed for an unset preference.
		return SettingsStore2.getInt("maxLevel", 3);
	}
}
