/**
 * Holds one shared static int, state, starting at 0.
 */
public class SeriesFlags {
  public static int state = 0;
}
