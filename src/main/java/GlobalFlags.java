/**
 * Holds one public static stopRequested flag, false until code sets it.
 */
public class GlobalFlags {
  public static boolean stopRequested = false;
}
