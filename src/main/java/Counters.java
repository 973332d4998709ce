/**
 * Holds two static integer counters, both zero at start and shared by the whole process.
 */
public class Counters {
  public static int guardCount = 0;
  public static int edgeChanges = 0;
}
