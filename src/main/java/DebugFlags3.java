/**
 * Holds one program-wide boolean switch, false at class load.
 */
public class DebugFlags3 {
  public static boolean active = false;
}
