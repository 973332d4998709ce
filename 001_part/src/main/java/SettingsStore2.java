import java.util.prefs.Preferences;

import javax.swing.JTextField;

// The program's preferences store: typed values kept by key between runs.
public class SettingsStore2 {
  public static int flag = 0;
  protected static Preferences store = Preferences.userRoot().node("nearsurface");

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
