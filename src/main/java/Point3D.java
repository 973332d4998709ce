/*
 * Holds a point with x, y and z, plus an optional index, group and weight. It also supplies planar
 * geometry on points: squared and true distances, x-then-y ordering, where the point lies relative
 * to a directed segment, a collinearity test and the circumcentre of a triangle. Most of these use
 * only x and y. Comparators are built by AxisPointComparator.
 */
import java.util.Comparator;

public class Point3D {

  double posX;
  double posY;
  double posZ;
  int index;
  int group;
  double weight;
  public static final int KIND_START = 0;
  public static final int KIND_END = 1;
  public static final int KIND_MIDDLE = 2;
  public static final int KIND_OUTSIDE = 3;
  public static final int KIND_CROSSING = 4;
  public static final int KIND_COLLINEAR = 5;
  public static int callCount = 0;

  public int getIndex() {
    return index;
  };

  public int getGroup() {
    return group;
  };

  public double getWeight() {
    return weight;
  };

  /**
   * Delegates to the (x, y) constructor, so z is 0 and index, group and weight stay at zero.
   */
  public Point3D() {
    this(0.0, 0.0);
  };

  public Point3D(double x, double y, double z, double wgt, int grp, int idx) {
    posX = x;
    posY = y;
    posZ = z;
    weight = wgt;
    index = idx;
    group = grp;
  }

  public Point3D(double x, double y, double z, int idx) {
    posX = x;
    posY = y;
    posZ = z;
    index = idx;
  };

  public Point3D(double x, double y, double z) {
    posX = x;
    posY = y;
    posZ = z;
  };

  public Point3D(double x, double y) {
    this(x, y, 0.0);
  };

  /**
   * Copies only the coordinates; the index, group and weight of p are not carried over.
   */
  public Point3D(Point3D p) {
    posX = p.posX;
    posY = p.posY;
    posZ = p.posZ;
  };

  public double getX() {
    return posX;
  };

  public void setX(double x) {
    posX = x;
  };

  public double getY() {
    return posY;
  };

  public void setY(double y) {
    posY = y;
  };

  public double getZ() {
    return posZ;
  };

  public void setZ(double z) {
    posZ = z;
  };

  /**
   * Squared planar distance that ignores z, so no square root is needed for comparisons. For
   * example, (0,0) to (3,4) gives 25.
   */
  double distanceSquared(Point3D p) {
    return (p.posX - posX) * (p.posX - posX) + (p.posY - posY) * (p.posY - posY);
  };

  double distanceSquaredTo(double x, double y) {
    return (x - posX) * (x - posX) + (y - posY) * (y - posY);
  };

  // ordering point
  boolean isBefore(Point3D p) {
    // Orders by x first, and by y only when x is equal. Equal points are neither before nor after
    // each other.
    return posX < p.posX || (posX == p.posX && posY < p.posY);
  };

  boolean isAfter(Point3D p) {
    return posX > p.posX || (posX == p.posX && posY > p.posY);
  };

  public boolean equalsPoint(Point3D s) {
    // Exact == comparison on x and y only; z is ignored.
    return posX == s.posX && posY == s.posY;
  };

  @Override
  public String toString() {
    return new String (strings[1] + posX + "" + posY + "" + posZ + "");
  };

  public static Comparator<Point3D> comparatorByAxis(final int i) {
    return new AxisPointComparator(i);
  }

  /**
   * Same as comparatorByAxis(0).
   */
  public static Comparator<Point3D> comparatorByX() {
    return new AxisPointComparator(0);
  }


  public double distance2D(Point3D p) {
    return Math.sqrt(Math.pow(p.getX() - posX, 2) +
                                   Math.pow(p.getY() - posY, 2));
  }

  public double distance3D(Point3D p) {
    return Math.sqrt(Math.pow(p.getX() - posX, 2) +
                     Math.pow(p.getY() - posY, 2) + Math.pow(p.getZ() - posZ, 2));
  };

  public String toText() {
    return "" + posX + " " + posY + " " + posZ;
  };

  String toPlanarText() {
    return "" + posX + " " + posY;
  };

  /**
   * Classifies this point against the directed segment p0 to p1 by the sign of a cross product:
   * negative gives KIND_END and positive gives KIND_MIDDLE. For collinear points, the nonzero
   * direction axis decides: before p0 gives KIND_OUTSIDE, past p1 gives KIND_CROSSING, and
   * otherwise KIND_START. Example: p0=(0,0), p1=(2,0), this=(1,1) gives a = 0*1 - 2*1 = -2, so
   * KIND_END.
   */
  public int orientation(Point3D p0, Point3D p1) {

    double dx = p1.posX - p0.posX;
    double dy = p1.posY - p0.posY;
    double a = dy * (posX - p0.posX) - dx * (posY - p0.posY);
    if (a < 0.0)
      return KIND_END;
    if (a > 0.0)
      return KIND_MIDDLE;

    if (dx > 0.0) {
      if (posX < p0.posX)
        return KIND_OUTSIDE;
      if (p1.posX < posX)
        return KIND_CROSSING;
      return KIND_START;
    }
    else if (dx < 0.0) {
      if (posX > p0.posX)
        return KIND_OUTSIDE;
      if (p1.posX > posX)
        return KIND_CROSSING;
      return KIND_START;
    }
    else if (dy > 0.0) {
      if (posY < p0.posY)
        return KIND_OUTSIDE;
      if (p1.posY < posY)
        return KIND_CROSSING;
      return KIND_START;
    }
    else if (dy < 0.0) {
      if (posY > p0.posY)
        return KIND_OUTSIDE;
      if (p1.posY > posY)
        return KIND_CROSSING;
      return KIND_START;
    }
    else {
      // Reached only when p0 and p1 coincide, so the segment has no direction; a message is
      // printed and KIND_COLLINEAR is returned.
      System.out.println(strings[0]);

    }
    return KIND_COLLINEAR;
  }

  boolean isCollinear(Point3D s0, Point3D s1) {
    double dx = s1.posX - s0.posX;
    double dy = s1.posY - s0.posY;
    // Uses the same cross product as orientation with the opposite sign. Only an exact zero counts
    // as collinear.
    double a = dx * (posY - s0.posY) - dy * (posX - s0.posX);
    return a == 0.0;
  }

  /**
   * Treats this point as the third vertex and solves the two perpendicular-bisector equations by
   * Cramer's rule. C is the cross product of p1-p2 and p2-p3. Example: p1=(0,0), p2=(2,0),
   * this=(0,2) gives A=-2, B=0, C=4 and the centre (1,1).
   */
  Point3D circumcenter(Point3D p1, Point3D p2) {
    Point3D p3 = Point3D.this;
    int NF = Point3D.callCount;
    double A, B, C;
    A = ((p1.posX - p2.posX) * (p1.posX + p2.posX) +
        (p1.posY - p2.posY) * (p1.posY + p2.posY)) / 2.0;
    B = ((p2.posX - p3.posX) * (p2.posX + p3.posX) +
        (p2.posY - p3.posY) * (p2.posY + p3.posY)) / 2.0;
    C = (p1.posX - p2.posX) * (p2.posY - p3.posY) - (p2.posX - p3.posX) * (p1.posY - p2.posY);
    // A zero C means the three points are collinear; the message is printed and the division below
    // still runs.
    if (C == 0.0)
      System.out.println(strings[2]);

    // Built with the (x, y) constructor, so z of the result is 0.
    Point3D p = new Point3D((A * (p2.posY - p3.posY) - B * (p1.posY - p2.posY)) / C, (B * (p1.posX - p2.posX) - A * (p2.posX - p3.posX)) / C);

    if (NF != 0) AppContext.counter++;

    return p;
  }

private static final String[] strings;
static {
    // Builds at class load the three message strings used by orientation, toString and
    // circumcenter.
    String[] decoded = new String[3];
    for (int n = 0; n < decoded.length; n++) {
      char[] chars = new String[] { "fl*+mEko{v[j;x9Qk&ez[`*", "bk&em\u0012", "fl*+mZv*n9Bk&emA$.y|\u0012g gu[j*jk" }[n].toCharArray();
      int length = chars.length;
      int position = 0;
      boolean decodeNext = length <= 1;
      while (true) {
        if (decodeNext) {
          int key;
          switch (position % 5) {
            case 0:
              key = 50;
              break;
            case 1:
              key = 4;
              break;
            case 2:
              key = 79;
              break;
            case 3:
              key = 11;
              break;
            default:
              key = 25;
              break;
          }
          chars[position] = (char) (chars[position] ^ key);
          position++;
          decodeNext = false;
          continue;
        }
        if (length <= position) break;
        decodeNext = true;
      }
      decoded[n] = new String(chars).intern();
    }
    strings = decoded;
}

};
