/**
 * Holds one shared static counter, abortLoops, which starts at zero.
 */
public class RunState {
  public static int abortLoops = 0;
}
