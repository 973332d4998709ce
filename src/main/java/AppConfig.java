/**
 * Holds four program-wide static integer settings, each starting at zero.
 */
public class AppConfig {
  public static int flag = 0;
  public static int variant = 0;
  public static int singleIteration = 0;
  public static int testMode = 0;
}
