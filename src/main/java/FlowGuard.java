/**
 * Holds one public static stop flag, false until code sets it.
 */
public class FlowGuard {
  public static boolean stop = false;
}
