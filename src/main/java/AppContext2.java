// Application settings and state: paths, properties, frames and mode. One
// instance for the program, reached through getInstance().
public class AppContext2 {
  public static final int MODE_FULL = 0;
  public static final int MODE_LIMITED = 1;
  public static final int MODE_VIEW = 2;

  public static int processorCount = 1;
  public static boolean ready = false;

  /**
   * Created once when the class loads. getBaseDir() reads this instance's currentPath.
   */
  private static final AppContext2 instance = new AppContext2();

  public static AppContext2 getInstance() {
    return instance;
  }

  // forms: the project folders each kind of derived file goes to
  public static String getStaticsPath() { return projectFolder("statics"); }

  public static String getAvoPath() { return projectFolder("avo"); }

  public static String getVelocityPath() { return projectFolder("velocity"); }

  public static String getGeometryPath() { return projectFolder("geometry"); }

  public static String getResidualPath() { return projectFolder("residual"); }

  /**
   * Gives the folder under the base directory with a trailing separator, e.g. "<base>statics/", so
   * callers can append a file name directly.
   */
  protected static String projectFolder(String name) {
    return getBaseDir() + name + java.io.File.separator;
  }

  // the user's preferences
  protected SettingsStore2 settings = new SettingsStore2();

  public SettingsStore2 getSettings() {
    return settings;
  }

  // job cache
  public String getHomeDir() {
    return System.getProperty("user.home");
  }

  // start
  public java.util.HashMap<String, Object> properties = new java.util.HashMap<>();
  protected String currentPath = System.getProperty("user.dir");
  protected java.util.ArrayList<javax.swing.JFrame> frames = new java.util.ArrayList<>();
  protected Session session = new Session();
  private static long lastId = 0;

  public void start() {
    frames.clear();
    ready = false;
  }

  public String getCurrentPath() {
    return currentPath;
  }

  public void setCurrentPath(String path) {
    currentPath = path;
  }

  /**
   * Gives currentPath as an absolute path ending in a separator. A relative currentPath resolves
   * against the working directory.
   */
  public static String getBaseDir() {
    return new java.io.File(instance.currentPath).getAbsolutePath() + java.io.File.separator;
  }

  public void addFrame(javax.swing.JFrame frame) {
    frames.add(frame);
  }

  public javax.swing.JFrame getFrame() {
    // Gives the most recently added frame, or null when none has been added since start().
    return frames.isEmpty() ? null : frames.get(frames.size() - 1);
  }

  public static synchronized String createId() {
    // Ids strictly increase, even for two calls in the same millisecond or when the clock goes
    // back. Example: at 1000 ms the id is "rs" in base 36.
    lastId = Math.max(lastId + 1, System.currentTimeMillis());
    return Long.toString(lastId, 36);
  }

  public Session session() {
    return session;
  }

  public String getProperty(String key) {
    Object value = properties.get(key);
    // Null when the key is absent or maps to null; otherwise the value's toString().
    return value == null ? null : value.toString();
  }

  public void open(String className, int flags) {
    // The class name fills all three arguments, and any nonzero flags count as true.
    session.open(className, className, className, flags != 0);
  }

  // project database: its kind (ProviderFactory) and the server's settings
  public String databaseType = "h2";
  public String dbServer = "localhost:5432";
  public String dbUser = "postgres";
  public String dbPassword = "";

  public String dbType() {
    return databaseType;
  }

  // the Display menu: the display mode and the sequence state kept in preferences
  public int sequenceState = java.util.prefs.Preferences.userRoot().getInt("sequenceState", 0);

  public int getMode() {
    // Read from preferences on every call, with MODE_FULL when unset.
    return java.util.prefs.Preferences.userRoot().getInt("displayMode", MODE_FULL);
  }

  // a menu command first ends the menu interaction in progress
  public void cancelInteraction() {
    javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
  }

  // writes the preferences through to their store now (EntryEditorDialog's paths)
  public void saveSettings() {
    try {
      SettingsStore2.store.flush();
    } catch (Exception e) { ErrorLog.log(e); }
  }
}
