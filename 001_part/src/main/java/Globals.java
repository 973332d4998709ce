// Plain static flags and counters (off by default).
public class Globals {
  public static boolean toggled = false;
  public static boolean flag = false;
  public static boolean loopGuard = false;
  public static int counter = 0;
}
