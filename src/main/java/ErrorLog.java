import java.io.PrintStream;

// The program's error log: every caught exception goes here. It prints to the
// console and, once an output file is set, to that file through FileErrorLogger.
public class ErrorLog {
  public static int count = 0;
  public static int errorCount = 0; // a flag the scramble left (RouteBrowser reads it): off, not a count

  private static final ErrorLog instance = new ErrorLog();
  private ErrorHandler sink = null;

  public static ErrorLog getInstance() {
    return instance;
  }

  /**
   * Replaces any earlier sink.
   */
  public void setOutput(String path) {
    sink = new FileErrorLogger(path);
  }

  /**
   * Every throwable is printed to stderr; only Exception subclasses reach the file sink, so an
   * Error shows on the console alone.
   */
  public static void log(Throwable e) {
    PrintStream out = System.err;
    e.printStackTrace(out);
    if (instance.sink != null && e instanceof Exception)
      instance.sink.logError((Exception) e);
  }

  public static void report(Throwable e) {
    log(e);
  }
}
