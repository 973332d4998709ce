import java.util.LinkedHashMap;

// Named parameters of a request: flags and text values by key.
public class Parameters {
	protected LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void setFlag(String key, boolean flag) {
		values.put(key, String.valueOf(flag));
	}

	public void setValue(String key, String value) {
		values.put(key, value);
	}
}
