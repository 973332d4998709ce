/**
 * Interface to store unstructured configuration data. 
 * Simple data handler, for several tiny values. 
 */
public interface SettingsStore {
	/**
	 * Look up data for a key.
 	 * @param key Identifier. Read only.
	 */
	AppContext2 find(Key key);
	
	/**
	 * Store data.
	 */
	void save(MainFrame redirect);

	/**
	 * @return String identifying this store.
	 */
	String getName();
	
	/**
	 * Store new settings.
	 * @param key Name of option. Immutable.
	 * @param value Option value. Immutable.
	 */
	void setValues(String key, String[] value);
	
	Key getKeys();
}
