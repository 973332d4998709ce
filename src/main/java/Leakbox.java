/**
 * Holds one process-wide int, flag, which starts at 0.
 */
public class Leakbox {
  public static int flag = 0;
}
