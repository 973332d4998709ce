/*
 * Keeps a list of Range entries, each tagged with an integer kind, plus an origin. It can copy the
 * list, merge one kind into another, test whether a kind is present and sort the entries. Each
 * method catches its own exceptions and logs them through ErrorLog instead of throwing.
 */
import java.util.ArrayList;
import java.util.Collections;

public class ContourLine {

  public ArrayList<Range> points = new ArrayList<Range>();
  public int startIndex;
  public int endIndex;
  public ArrayList<Range> pending = new ArrayList<Range>();

  public double originX;
  public double originY;

  /**
   * Copies the origin and copies each point with Range.copy. startIndex, endIndex and pending keep
   * their defaults in the copy. When LoopGuard.state was nonzero on entry, only the first point is
   * copied. Returns null if copying fails.
   */
  public ContourLine copy() {
    int guard = LoopGuard.state;
    try {
      ContourLine cl = new ContourLine();

      cl.originX = originX;
      cl.originY = originY;

      for (Range p : points) {
        cl.points.add(p.copy());
        if (guard != 0) break;
      }

      return cl;

    } catch (Exception ex) {
      ErrorLog.log(ex);
      return null;
    }

  }

  /**
   * First drops every point of kind i2, then relabels the points of kind i1 as i2. Kinds below 1,
   * or equal kinds, leave the list unchanged.
   */
  public void mergeIndex(int i1, int i2) {
    int guard = LoopGuard.state;
    try {
      if (i1 == i2) return;
      if (i1 < 1 || i2 < 1) return;

      // The loop walks backwards so that removing the entry at x does not shift entries still
      // waiting to be checked.
      for (int x = points.size() - 1; x >= 0; x--) {
        Range p = points.get(x);
        try {
          if (p.kind == i2)
            points.remove(x);
        } catch (Exception ex) {
          throw ex;
        }
        if (guard != 0) break;
      }


      for (Range p : points) {

        try {
          if (p.kind == i1)
            p.kind = i2;
        } catch (Exception ex) {
          throw ex;
        }
        if (guard != 0) break;
      }

    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

  public boolean containsIndex(int kind) {
    int guard = LoopGuard.state;
    try {
      for (Range p : points) {
        if (p.kind == kind) return true;
        if (guard != 0) break;
      }

      return false;
    } catch (Exception ex) {
      ErrorLog.log(ex);
      return false;
    }
  }

  public void sortPoints() {
    try {
      // Order comes from ValueComparator2; lists with zero or one point are left as they are.
      if (points.size() < 2) return;

      Collections.sort(points, new ValueComparator2());
    } catch (Exception ex) {
      ErrorLog.log(ex);
    }
  }

}
