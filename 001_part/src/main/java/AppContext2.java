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

  // forms: the project folders each kind of derived file goes to
  public static String getStaticsPath() { return projectFolder("statics"); }

  public static String getAvoPath() { return projectFolder("avo"); }

  public static String getVelocityPath() { return projectFolder("velocity"); }

  public static String getGeometryPath() { return projectFolder("geometry"); }

  public static String getResidualPath() { return projectFolder("residual"); }

  protected static String projectFolder(String name) {
    return new java.io.File(System.getProperty("user.dir"), name).getPath() + java.io.File.separator;
  // job cache
  public String getHomeDir() {
    return System.getProperty("user.home");
  }
}
