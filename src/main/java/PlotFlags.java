/**
 * Holds one shared static level, which starts at zero.
 */
public class PlotFlags {
  public static int level = 0;
}
