public class AppFlags {
  public static int loopFlag = 0;
  public static int breakFlag = 0;
}
