import java.util.HashMap;

// Settings of a grid tile build by key: set from ParameterDialog through the task's config, read by GridTileBuilder
public class ConfigReader {
	/**
	 * This map is static, so every instance shares one map. Setting an existing key replaces its
	 * value.
	 */
	protected static HashMap<String, String> settings = new HashMap<String, String>();

	public static boolean hasSetting(String key) {
		return settings.containsKey(key);
	}

	public static String getSetting(String key) {
		return settings.get(key);
	}

	public void set(String key, String value) {
		settings.put(key, value);
	}
}
