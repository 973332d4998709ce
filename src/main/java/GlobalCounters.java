/**
 * Holds one public static int named flag, starting at zero.
 */
public class GlobalCounters {
  public static int flag = 0;
}
