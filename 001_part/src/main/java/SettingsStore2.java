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

  // the list kept under key for this run (created empty on first use)
  public static ArrayList<String> getList(String key) {
    return lists.computeIfAbsent(key, k -> new ArrayList<String>());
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
