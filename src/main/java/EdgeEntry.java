import java.util.ArrayList;

// An edge entry of a RecordTable: its key, kind, weight, start and end values, and the point quadruples read for it.
public class EdgeEntry {
  public int key, kind;
  public double weight, startValue, endValue;
  public ArrayList<int[]> points = new ArrayList<int[]>();
  final RecordTable owner;

  public EdgeEntry(RecordTable owner) {
    this.owner = owner;
  }

  /**
   * Appends one four-int array per call, keeping call order and duplicates.
   */
  public void addPoints(int a, int b, int c, int d) {
    points.add(new int[] { a, b, c, d });
  }
}
