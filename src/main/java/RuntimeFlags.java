/**
 * Shared static switches and levels, each starting false or zero.
 */
public class RuntimeFlags {
  public static boolean halted = false;
  public static int level = 0;
  public static boolean loopGuard = false;
  public static int testMode = 0;
}
