/**
 * Holds a static integer flag and a static boolean switch, both off at start.
 */
public class ControlFlags {
  public static int branchFlag = 0;
  public static boolean singlePass = false;
}
