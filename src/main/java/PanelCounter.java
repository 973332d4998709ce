/**
 * Holds one shared static count, starting at zero.
 */
public class PanelCounter {
  public static int count = 0;
}
