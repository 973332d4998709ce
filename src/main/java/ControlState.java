/**
 * Holds one static integer mode, shared by the whole process and zero at start.
 */
public class ControlState {
  public static int passMode = 0;
}
