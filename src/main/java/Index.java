/*
 * Holds a key/value document in a java.util.Properties table and reads and writes it as a
 * properties file. Every key goes through prefix, and getEntry hands out a view with a longer
 * prefix over the same table. Writes through that view therefore land in the parent document, and
 * a save of either one writes both.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Key/value document kept in a plain properties file: settings, job headers and
 * product metadata. An entry (getEntry) is the part of the document whose keys
 * start with its name.
 */
public class Index {
    protected Properties values;
    /**
     * Empty for a root document; getEntry sets it to the parent prefix plus the name and a dot, so
     * nesting "a" then "b" gives "a.b.".
     */
    protected String prefix = "";

    public Index() {
        values = new Properties();
    }

    public void put(String key, Object value) {
        values.setProperty(prefix + key, String.valueOf(value));
    }

    public boolean contains(String key) {
        return values.containsKey(prefix + key);
    }

    public String getString(String key, String def) {
        return values.getProperty(prefix + key, def);
    }

    public double getDouble(String key, double def) {
        try {
            // A missing key parses the default's own text back, so def returns unchanged; text
            // that is not a number is logged and also yields def.
            return Double.parseDouble(getString(key, Double.toString(def)));
        } catch (Exception e) {
            ErrorLog.log(e);
            return def;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        // A stored value other than "true" in any letter case reads as false rather than as def.
        return Boolean.parseBoolean(getString(key, Boolean.toString(def)));
    }

    public Index getEntry(String key) {
        Index entry = new Index();
        // Shares the table rather than copying it, so an entry and its parent always see each
        // other's changes.
        entry.values = values;
        entry.prefix = prefix + key + ".";
        return entry;
    }

    public void load(String path) throws Exception {
        if (!new File(path).exists()) {
            // A missing file is no error and leaves the current values as they are.
            return;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            // Merges into the existing table: a key in the file replaces the loaded value, and
            // other keys stay.
            values.load(in);
        }
    }

    public void save(String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            values.store(out, null);
        } catch (Exception e) {
            // Failures are only logged, so a caller cannot tell whether the file was written.
            ErrorLog.log(e);
        }
    }
}
