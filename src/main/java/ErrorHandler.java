// A sink for caught exceptions (FileErrorLogger writes them to a file).
public interface ErrorHandler {
  void logError(Exception e);

  /**
   * This goes to ErrorLog, not to any implementation's logError.
   */
  static void handle(Exception e) {
    ErrorLog.log(e);
  }
}
