public class AppFlags {
  /**
   * Static, so shared by the whole program; zero until set.
   */
  public static int loopFlag = 0;
  public static int breakFlag = 0;

  // record layout of the SeriesRecords it owns (with NamedList)
  public int sampleCount, recordId;
}
