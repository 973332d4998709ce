// Flag holder of the pick dialog: off by default.
public class PickAction {
  /**
   * When set, PickDialog also adds the primary column under its own mode.
   */
  public static boolean stopRequested = false;
}
