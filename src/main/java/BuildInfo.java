// Plain static build mode (zero by default). An instance is one row of RowTableModel2: a name and the
// five counts of the tile layers (points, labels, lines, tracks, regions), each edited as a whole number >= 0.
public class BuildInfo {
  public static int mode = 0;

  /**
   * Starts empty rather than null.
   */
  public String name = "";
  public int firstValue, secondValue, thirdValue, fourthValue, fifthValue;
}
