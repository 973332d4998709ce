/*
 * Keeps two case-insensitive collections. One is a set of names, and only names starting with a
 * prefix decoded at class load are accepted into it or removed from it. The other is a list of
 * style entries, each holding a color, size and Kind, created on first lookup by name.
 * setEntryStyle goes through findOrCreateEntry, so styling an unknown name adds a new entry.
 */
import java.awt.Color;
import java.util.ArrayList;

public class ColorSettings {
    protected ArrayList<ColorEntry> entries = new ArrayList<ColorEntry>();
    protected ArrayList<String> names = new ArrayList<String>();

    public boolean containsName(String name) {
        try {
            for (String s : names) if (s.equalsIgnoreCase(name)) return true;
            return false;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    public void removeName(String name) {
        try {
            // The prefix test is case-sensitive, but the matching of stored names below is not.
            if (!name.startsWith(ColorSettings.prefix)) return;
            // Walking backwards lets removal happen without skipping the next element, and it
            // drops every case variant of the name.
            for (int i = names.size() - 1; i >= 0; i--) {
                String cur = names.get(i);
                if (cur.equalsIgnoreCase(name)) names.remove(i);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void addName(String name) {
        try {
            if (!name.startsWith(ColorSettings.prefix)) return;
            // Case variants count as duplicates, so only the first casing is stored.
            for (String s : names) if (s.equalsIgnoreCase(name)) return;
            names.add(name);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void clearNames() {
        names.clear();
    }

    public ColorEntry findOrCreateEntry(String name) {
        try {
            for (ColorEntry cur : entries) {
                // Matching ignores case, and a new entry keeps the casing of the first name used
                // to create it.
                if (cur.name.equalsIgnoreCase(name)) return cur;
            }
            ColorEntry r = new ColorEntry();
            entries.add(r);
            r.name = name;
            return r;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    public void setEntryStyle(String name, Color color, int size, Kind style) {
        try {
            ColorEntry e = findOrCreateEntry(name);
            // All three style fields are overwritten together, with no partial update.
            e.style = style;
            e.color = color;
            e.size = size;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void clearEntries() {
        entries.clear();
    }

    public int getEntryCount() {
        return entries.size();
    }

    public ColorEntry getEntry(int index) {
        return entries.get(index);
    }

    private static final String prefix;

    // The prefix is stored XOR-encoded and decoded once at class load.
    static {
        char[] chars = "6_Q\u001a]\u0018".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'u' : (i % 5 == 1 ? '*' : (i % 5 == 2 ? '"' : (i % 5 == 3 ? 'n' : '2')))));
        }
        prefix = new String(chars).intern();
    }
}
