import java.util.HashMap;
import java.util.Iterator;

/**
 * Key-value preference store backed by an {@link Index}, with a cache of
 * {@link Option} objects that are loaded from and saved to per-key paths.
 */


public class PreferenceStore {

    public static String keyTag;
    public static String nameTag;
    public static String valueTag;
    public static String secretSuffix;
    public static String dataSuffix;
    public static int loopFlag = 0;
    private static final String[] strings;

    static {
        strings = new String[] { decode(""), decode("=\u0019v\r") };
        keyTag = decode("");
        nameTag = decode("");
        valueTag = decode("");
        secretSuffix = decode("=\u0006g\rZ");
        dataSuffix = decode("=\u0000g\u0015Gv");
    }

    /** Removes the XOR mask from an embedded string constant. */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 6;
                    break;
                case 3:
                    mask = 121;
                    break;
                default:
                    mask = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    protected boolean dirty = false;

    /**
     * Returns the dirty flag of this store.
     *
     * @return The dirty flag
     */

    public boolean isDirty() { return dirty; }

    protected String prefix;

    /**
     * Gets the prefix of this store.
     *
     * @return The prefix string
     */

    public String getPrefix() { return prefix; }

    protected String basePath;

    /**
     * Gets the base path used to build the default path of an entry.
     *
     * @return The base path string
     */

    public String getBasePath() { return basePath; }

    protected String storageKey;
    protected Index store = new Index();

    /**
     * Gets the underlying index that stores the preferences.
     *
     * @return The Index instance used for storage
     */

    public Index getStore() { return store; }
    public HashMap<String, DataTable3> entries = new HashMap<String, DataTable3>();
    protected HashMap<String, Option> loadedItems = new HashMap<String, Option>();

    /**
     * Saves the underlying index under the storage key.
     */

    public void flush() {
        store.save(storageKey);
    }

    /**
     * Stores a string value for the given key and flushes the store.
     *
     * @param key The identifier for the value
     * @param value The string value to store
     */


    public void putValue(String key, String value) {
        try {
            store.put(key + dataSuffix, value);
            flush();
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Retrieves a string value from the preference store.
     *
     * @param key The identifier for the value to retrieve
     * @return The stored value, or the default string if not found
     */

    public String getValue(String key) {
        try {
            String secretName = key + dataSuffix;
            return store.getString(secretName, strings[0]);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            return strings[0];
        }
    }

    /**
     * Stores a secret value in the preference store and flushes the store.
     *
     * @param key The identifier for the secret
     * @param value The secret value to store
     */

    public void putSecret(String key, String value) {
        try {
            String secretName = key + (this.secretSuffix);
            store.put(secretName, value);
            flush();
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Retrieves a secret value from preferences.
     *
     * @param key The identifier for the secret to retrieve
     * @return The stored value; if none is stored, a default path built from
     *         the base path and the key is stored and returned
     */

    public String getSecret(String key) {
        try {
            String secretName = key + (this.secretSuffix);
            if (!store.contains(secretName))
            {
                String secretFilePath = this.basePath + "" + key + strings[1];
                store.put(secretName, secretFilePath);
            }
            return store.getString(secretName, strings[0]);
        }
        catch (Exception ex) {
          ErrorLog.log(ex);
        }
        return strings[0];
    }

    /**
     * Loads or retrieves a cached Option for the given key.
     *
     * @param key The unique identifier for the Option to retrieve
     * @return The cached Option if available, or a newly created and cached instance
     */

    public Option getItem(String key)
    {

        Option ti = null;

        try {
            if (!loadedItems.containsKey(key)) {
                ti = new Option();
                String text = getSecret(key);
                if (FileUtil.exists(text)) {
                    ti.load(text);
                }
                ti.modified = false;
                loadedItems.put(key, ti);
            }
            return loadedItems.get(key);

        }
        catch (Exception ex) {
            ErrorLog.log(ex);
        }

        return null;
    }

    /**
     * Saves every cached Option to the path returned by getSecret for its key.
     */
    public void flushAll() {
        try {
            for (Iterator<String> entries = loadedItems.keySet().iterator(); entries.hasNext(); ) {
                String key = entries.next();
                Option ti = getItem(key);
                String text = getSecret(key);
                ti.save(text);
            }
        } catch (Exception ex)
        {
            ErrorLog.log(ex);
        }
    }
}
