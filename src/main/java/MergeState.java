/**
 * Holds one shared static counter, abortLoops, starting at zero.
 */
public class MergeState {
  public static int abortLoops = 0;
}
