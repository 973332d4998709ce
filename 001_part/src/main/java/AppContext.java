// The open project: its stores, tables, models and views. One instance for the
// program, reached through getInstance().
public class AppContext {
  public static int counter = 0;
  public static int mode = 0;
  public static int trackUsage = 0;
  public static int sharedCounter = 0;
  public static int guardCount = 0;
  public static int eventCount = 0;
  public static int errorFlag = 0;
  public static int debugCounter = 0;
  public static int checkCount = 0;
  public static int state = 0;
  public static int stage = 0;
  public static int runState = 0;
  public static int iterationCount = 0;
  public static int instanceCounter = 0;
  public static int enabled = 0;
  public static int debugMode = 0;
  public static int branchFlag = 0;

  private static final AppContext instance = new AppContext();

  public static AppContext getInstance() {
    return instance;
  }

  // start
  protected String currentName = "";

  public void setCurrentName(String name) {
    currentName = name;
  }

  public String getCurrentName() {
    return currentName;
  }
}
