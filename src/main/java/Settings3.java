/**
 * Holds one shared static int, flag, starting at 0.
 */
public class Settings3 {
  public static int flag = 0;
}
