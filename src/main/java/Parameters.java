import java.util.LinkedHashMap;

// Named parameters of a request: flags and text values by key; the processing parameters (MainMenu2) with their defaults.
public class Parameters {
	public double span = 2000.0, step = 100.0, lowerBound = 0.0, upperBound = 20000.0;
	/**
	 * Keeps keys in insertion order. Setting a key again replaces its value and keeps its place.
	 */
	protected LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void setFlag(String key, boolean flag) {
		// Stores flags as the text "true" or "false".
		values.put(key, String.valueOf(flag));
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}
}
