/**
 * Holds one process-wide boolean flag, stop, which starts out false.
 */
public class IoGuard {
  public static boolean stop = false;
}
