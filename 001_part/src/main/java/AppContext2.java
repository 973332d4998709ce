// Application settings and state: paths, properties, frames and mode. One
// instance for the program, reached through getInstance().
public class AppContext2 {
  public static final int MODE_FULL = 0;
  public static final int MODE_LIMITED = 1;
  public static final int MODE_VIEW = 2;

  public static int processorCount = 1;
  public static boolean ready = false;

  private static final AppContext2 instance = new AppContext2();

  public static AppContext2 getInstance() {
    return instance;
  }

  // job cache
  public String getHomeDir() {
    return System.getProperty("user.home");
  }
}
