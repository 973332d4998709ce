/**
 * Holds one shared static integer counter that any class can change, starting at zero.
 */
public class RecordCounter {
  public static int count = 0;
}
