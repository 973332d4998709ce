/**
 * Holds one shared static mode integer, zero until something assigns it.
 */
public class ViewerFlags {
  public static int mode = 0;
}
