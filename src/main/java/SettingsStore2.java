/*
 * Keeps typed settings by key in the user Preferences node "nearsurface", so values last between
 * runs. Each getter returns its default when the key is absent or its value unreadable as that
 * type, and each putter writes straight to the node. A list lives in a child node named by its
 * key, one entry per index key, and is cached so that every change made through its overridden
 * mutators rewrites that child node.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JTextField;

// The program's preferences store: typed values kept by key between runs.
public class SettingsStore2 {
  public static int flag = 0;
  public int fontScale = 0;
  protected static Preferences store = Preferences.userRoot().node("nearsurface");
  protected static HashMap<String, ArrayList<String>> lists = new HashMap<String, ArrayList<String>>();

  public static boolean contains(String key) {
    return store.get(key, null) != null;
  }

  // the list kept under key, between runs as the other settings are (an entry a key of its node), saved as it changes
  public static ArrayList<String> getList(String key) {
    // Cached per key, so every call for a key within a run returns the same StoredList, read once
    // from its child node.
    return lists.computeIfAbsent(key, k -> new StoredList(store.node(k)));
  }

  protected static class StoredList extends ArrayList<String> {
    protected Preferences node;

    protected StoredList(Preferences node) {
      this.node = node;
      // Entries are read under keys 0, 1, 2 and on until the first missing key, so a gap ends the
      // list.
      for (int i = 0; node.get(Integer.toString(i), null) != null; i++) super.add(node.get(Integer.toString(i), null));
    }

    @Override
    public boolean add(String entry) {
      super.add(entry);
      return save();
    }

    @Override
    public void clear() {
      super.clear();
      save();
    }

    @Override
    public String remove(int index) {
      String removed = super.remove(index);
      save();
      return removed;
    }

    @Override
    public boolean remove(Object entry) {
      boolean removed = super.remove(entry);
      if (removed) save();
      return removed;
    }

    @Override
    public String set(int index, String entry) {
      String old = super.set(index, entry);
      save();
      return old;
    }

    /**
     * Clears the node and writes each entry again under keys 0 to size - 1, so indexes stay
     * contiguous after a removal; a failure is logged and true is still returned as add's result.
     */
    protected boolean save() {
      try {
        node.clear();
        for (int i = 0; i < size(); i++) node.put(Integer.toString(i), get(i));
      } catch (Exception e) { ErrorLog.log(e); }
      return true;
    }
  }

  public static double getDouble(String key, double defaultValue) {
    return store.getDouble(key, defaultValue);
  }

  public static void putDouble(String key, double value) {
    store.putDouble(key, value);
  }

  public static int getInt(String key, int defaultValue) {
    return store.getInt(key, defaultValue);
  }

  public static void putInt(String key, int value) {
    store.putInt(key, value);
  }

  public static String getString(String key, String defaultValue) {
    return store.get(key, defaultValue);
  }

  public static void putString(String key, String value) {
    store.put(key, value);
  }

  public static boolean getBoolean(String key, boolean defaultValue) {
    return store.getBoolean(key, defaultValue);
  }

  public static void putBoolean(String key, boolean value) {
    store.putBoolean(key, value);
  }

  // shows the stored value of key (or the default) in the field
  public static void initField(JTextField field, String key, double defaultValue) {
    try {
      field.setText(Double.toString(getDouble(key, defaultValue)));
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
