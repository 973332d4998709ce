/**
 * Holds one process-wide int, guard, which starts at 0.
 */
public class LoopFlags {
  public static int guard = 0;
}
