/**
 * Holds one program-wide static integer flag that starts at zero.
 */
public class Base {
  public static int flag = 0;
}
