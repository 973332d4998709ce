/**
 * Holds one process-wide int, state, which starts at 0.
 */
public class LoopGuard {
  public static int state = 0;
}
