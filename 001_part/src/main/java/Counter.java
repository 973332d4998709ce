// Plain static counters (zero by default).
public class Counter {
  public static int mode = 0;
  public static int value = 0;
  public static int count = 0;
}
