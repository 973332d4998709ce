/*
 * Converts between world coordinates and integer pixel positions. A world point is shifted by the
 * origin, rotated by minus the angle into local coordinates, divided by the unit size and rounded
 * to grid units, then scaled by zoom and shifted by the pixel offset. update clamps zoom and unit
 * size and caches the cosine, sine and reciprocals that the mappings read. Results land in public
 * scratch fields, and includePoint accumulates a pixel bounding box from them. Settings persist as
 * a binary record or as keyed properties.
 */
import java.io.RandomAccessFile;

public class Viewport
{
  public double originX = 0.0D;
  public double originY = 0.0D;
  public int offsetX = 0;
  public int offsetY = 0;
  public int zoomX = 1;
  public int zoomY = 1;
  public double unitsX = 25.0D;
  public double unitsY = 25.0D;
  public double angle = 0.0D;

  /**
   * Derived from angle, zoom and units by update, and stale until it runs, so fields assigned
   * directly need an update call.
   */
  protected double cosAngle = 0.0D;
  protected double sinAngle = 0.0D;
  protected double invZoomX = 1.0D;
  protected double invZoomY = 1.0D;
  protected double invUnitsX = 1.0D;
  protected double invUnitsY = 1.0D;

  /**
   * The pixel bounds are shared by setViewSize and by resetBounds and includePoint, so whichever
   * ran last defines them.
   */
  protected int minPixelX;

  protected int maxPixelX;

  protected int viewWidth;

  protected int minPixelY;

  protected int maxPixelY;

  protected int viewHeight;

  public double minLocalX;

  public double minLocalY;

  /**
   * World position of the corner (minLocalX, minLocalY), rotated back through the origin and
   * angle.
   */
  public double cornerX;

  public double cornerY;

  public static final String reserveKey;

  public static final String originXKey;
  public static final String originYKey;
  public static final String offsetXKey;
  public static final String offsetYKey;
  public static final String zoomXKey;
  public static final String zoomYKey;
  public static final String unitsXKey;
  public static final String unitsYKey;
  public static final String angleKey;
  /**
   * Scratch outputs overwritten by every mapping call; read them right after the call, before
   * another mapping on this instance.
   */
  public double worldX = 0.0D;
  public double worldY = 0.0D;
  public double localX = 0.0D;
  public double localY = 0.0D;
  public int unitX = 0;
  public int unitY = 0;
  public int pixelX = 0;
  public int pixelY = 0;
  public int relX = 0;
  public int relY = 0;
  public static boolean debugFlag = false;
  private static final String[] messages;

  static {
    // Property keys are decoded once at class load and used by saveProperties and loadProperties.
    zoomXKey = decode("n(!&cb.+<\u0015");
    zoomYKey = decode("n(!&cb.+<\u0014");
    offsetXKey = decode("n(!&cw'\"\"(l\u0019");
    unitsXKey = decode("n(!&cm/-%>@");
    unitsYKey = decode("n(!&cm/-%>A");
    offsetYKey = decode("n(!&cw'\"\"(l\u0018");
    reserveKey = decode("n(!&cj$74?n$");
    angleKey = decode("n(!&cy/#=(");
    originXKey = decode("n(!&cw3-6$v\u0019");
    originYKey = decode("n(!&cw3-6$v\u0018");
    String[] strings = new String[2];
    // Messages used by load: index 0 for a bad leading number, index 1 for an unknown version.
    strings[0] = decode("V.0q,87-4:8'-=(");
    strings[1] = decode("M//?\"o/d'$}6d7$t$d'(j2->#");
    messages = strings;
  }

  // XOR-decodes an embedded string constant with a five-character key cycle
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int k = 0;
    // The body runs before the length test, so the input must be non-empty.
    do {
      int mask;
      switch (k % 5) {
        case 0:
          mask = 0x18;
          break;
        case 1:
          mask = 0x41;
          break;
        case 2:
          mask = 0x44;
          break;
        case 3:
          mask = 0x51;
          break;
        default:
          mask = 0x4D;
          break;
      }
      chars[k] = (char)(chars[k] ^ mask);
      k++;
    } while (k < chars.length);
    return (new String(chars)).intern();
  }

  public double getAngle() {
    return this.angle;
  }

  public void setAngle(double angle) {
    // The angle is in radians, as passed to Math.cos and Math.sin, and update(true) also clears
    // the accumulated bounds.
    this.angle = angle;
    update(true);
  }

  public void setOffsetX(int offsetX) {
    // Offsets are not cached, so no update is needed and the bounds are kept.
    this.offsetX = offsetX;
  }

  public int getOffsetX() {
    return this.offsetX;
  }

  public void setOffsetY(int offsetY) {
    this.offsetY = offsetY;
  }

  public int getOffsetY() {
    return this.offsetY;
  }

  public int getZoomY() {
    return this.zoomY;
  }

  public int getZoomX() {
    return this.zoomX;
  }

  public void setViewSize(int width, int height) {
    this.minPixelX = 0;
    this.minPixelY = 0;
    this.viewWidth = width;
    this.viewHeight = height;
    // A 640-pixel width gives pixels 0 to 639, and a later resetBounds or update(true) overwrites
    // these same fields.
    this.maxPixelX = this.minPixelX + this.viewWidth - 1;
    this.maxPixelY = this.minPixelY + this.viewHeight - 1;
  }

  public int getMinPixelX() {
    return this.minPixelX;
  }

  public int getMaxPixelX() {
    return this.maxPixelX;
  }

  public int getMinPixelY() {
    return this.minPixelY;
  }

  public int getMaxPixelY() {
    return this.maxPixelY;
  }

  public void resetBounds() {
    // Extreme sentinels make the first includePoint set both min and max to that point; cornerX
    // and cornerY are left unchanged.
    this.minLocalX = Double.MAX_VALUE;
    this.minLocalY = Double.MAX_VALUE;
    this.minPixelY = Integer.MAX_VALUE;
    this.maxPixelY = Integer.MIN_VALUE;
    this.minPixelX = Integer.MAX_VALUE;
    this.maxPixelX = Integer.MIN_VALUE;
  }

  public void includePoint(double x, double y) {
    boolean flag = debugFlag;
    // Fills pixelX, pixelY, localX and localY, which the min and max steps below read.
    mapWorldToPixel(x, y);

    this.minPixelX = Math.min(this.minPixelX, this.pixelX);
    this.maxPixelX = Math.max(this.maxPixelX, this.pixelX);

    this.minPixelY = Math.min(this.minPixelY, this.pixelY);
    this.maxPixelY = Math.max(this.maxPixelY, this.pixelY);

    this.minLocalX = Math.min(this.minLocalX, this.localX);
    this.minLocalY = Math.min(this.minLocalY, this.localY);
    // Minimums are taken per axis, so the corner need not be a visited point: at angle 0 and
    // origin (0, 0), points (10, 50) and (30, 20) give corner (10, 20).
    this.cornerX = this.originX + this.cosAngle * this.minLocalX - this.sinAngle * this.minLocalY;
    this.cornerY = this.originY + this.cosAngle * this.minLocalY + this.sinAngle * this.minLocalX;

    if (flag) ++ErrorLog.count;
  }

  public void includeSquare(double x, double y, double halfSize) {
    // The four corners of a world-aligned square still enclose its pixel footprint after rotation.
    includePoint(x - halfSize, y - halfSize);
    includePoint(x - halfSize, y + halfSize);
    includePoint(x + halfSize, y - halfSize);
    includePoint(x + halfSize, y + halfSize);
  }

  public int getPixelWidth() {
    // After a reset max is below min, so the width is 0. A single point also gives 0, while min 3
    // and max 7 give 5.
    return (this.maxPixelX <= this.minPixelX) ? 0 : (this.maxPixelX - this.minPixelX + 1);
  }

  public int getPixelHeight() {
    return (this.maxPixelY <= this.minPixelY) ? 0 : (this.maxPixelY - this.minPixelY + 1);
  }

  public Viewport() {
    // Starts with zoom 1, units 25, angle 0 and empty bounds.
    update(true);
    resetBounds();
  }

  @Override
  public Viewport clone() {
    // Copies only the settings; bounds, view size and scratch outputs start fresh in the copy.
    Viewport viewport = new Viewport();
    viewport.originX = this.originX;
    viewport.originY = this.originY;
    viewport.offsetX = this.offsetX;
    viewport.offsetY = this.offsetY;
    viewport.zoomX = this.zoomX;
    viewport.zoomY = this.zoomY;
    viewport.unitsX = this.unitsX;
    viewport.unitsY = this.unitsY;
    viewport.angle = this.angle;
    viewport.update(true);
    return viewport;
  }

  public void setUnits(double unitsX, double unitsY) {
    this.unitsX = unitsX;
    this.unitsY = unitsY;
    // Units below 10 are raised, so setUnits(4, 30) leaves unitsX at 10.
    update(true);
  }

  public double getUnitsY() {
    return this.unitsY;
  }

  public double getUnitsX() {
    return this.unitsX;
  }

  public void setOrigin(double originX, double originY) {
    this.originX = originX;
    this.originY = originY;
    update(true);
  }

  public double getOriginX() {
    return this.originX;
  }

  public double getOriginY() {
    return this.originY;
  }

  /**
   * Reads the record that save writes: a check int, a version that must be 1000, four ints, then
   * five doubles. Fields are assigned as they are read, so a failure partway leaves the earlier
   * ones changed; any failure is reported and rethrown.
   */
  public void load(RandomAccessFile file) throws Exception {
    try {
      int i = file.readInt();
      if (1000923 != i) throw new Exception(messages[0]);
      i = file.readInt();

      if (i == 1000) {
        this.offsetX = file.readInt();
        this.offsetY = file.readInt();
        this.zoomX = file.readInt();
        this.zoomY = file.readInt();
        this.originX = file.readDouble();
        this.originY = file.readDouble();
        this.unitsX = file.readDouble();
        this.unitsY = file.readDouble();
        this.angle = file.readDouble();
        update(true);
        if (!debugFlag) return;
      }
      throw new Exception(messages[1]);
    } catch (Exception exception) {
      ErrorLog.report(exception);
      throw exception;
    }
  }

  /**
   * Writes the record that load reads. I/O failures are only reported, so the caller cannot tell a
   * partial write.
   */
  public void save(RandomAccessFile file) {
    try {
      int magic = 1000923;
      int version = 1000;
      try {
        file.writeInt(magic);
        file.writeInt(version);
        if (version == 1000) {
          file.writeInt(this.offsetX);
          file.writeInt(this.offsetY);
          file.writeInt(this.zoomX);
          file.writeInt(this.zoomY);
          file.writeDouble(this.originX);
          file.writeDouble(this.originY);
          file.writeDouble(this.unitsX);
          file.writeDouble(this.unitsY);
          file.writeDouble(this.angle);
        }
      } catch (Exception exception) {
        throw exception;
      }
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void saveProperties(String path) {
    try {
      Index paramOptions = new Index();

      paramOptions.put(offsetXKey, this.offsetX);
      paramOptions.put(offsetYKey, this.offsetY);
      paramOptions.put(zoomXKey, this.zoomX);
      paramOptions.put(zoomYKey, this.zoomY);
      paramOptions.put(originXKey, this.originX);
      paramOptions.put(originYKey, this.originY);
      paramOptions.put(unitsXKey, this.unitsX);
      paramOptions.put(unitsYKey, this.unitsY);
      paramOptions.put(angleKey, this.angle);
      paramOptions.save(path);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void loadProperties(String path) {
    try {
      Index paramOptions = new Index();
      paramOptions.load(path);
      // Missing keys default to 0, which update lifts to zoom 1 and units 10, and stored doubles
      // are truncated to int for offset and zoom.
      this.offsetX = (int) paramOptions.getDouble(offsetXKey, 0);
      this.offsetY = (int) paramOptions.getDouble(offsetYKey, 0);
      this.zoomX = (int) paramOptions.getDouble(zoomXKey, 0);
      this.zoomY = (int) paramOptions.getDouble(zoomYKey, 0);
      this.originX = paramOptions.getDouble(originXKey, 0.0D);
      this.originY = paramOptions.getDouble(originYKey, 0.0D);
      this.unitsX = paramOptions.getDouble(unitsXKey, 0.0D);
      this.unitsY = paramOptions.getDouble(unitsYKey, 0.0D);
      this.angle = paramOptions.getDouble(angleKey, 0.0D);
      update(true);
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void update(boolean reset) {
    try {
      // Zoom is clamped before its reciprocal is taken, so zoom 0 becomes 1 with inverse 1.0
      // instead of infinity.
      this.zoomX = Math.max(this.zoomX, 1);
      this.invZoomX = 1.0D / this.zoomX;
      this.zoomY = Math.max(this.zoomY, 1);
      this.invZoomY = 1.0D / this.zoomY;
      this.cosAngle = Math.cos(this.angle);
      this.sinAngle = Math.sin(this.angle);
      this.unitsX = Math.max(10.0D, this.unitsX);
      this.unitsY = Math.max(10.0D, this.unitsY);
      this.invUnitsX = 1.0D / this.unitsX;
      this.invUnitsY = 1.0D / this.unitsY;
      if (reset) resetBounds();

    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void mapWorldToPixel(double x, double y) {
    try {
      this.worldX = x;
      this.worldY = y;
      double dx = x - this.originX;
      double dy = y - this.originY;
      // Rotates the offset from the origin by minus the angle; the inverse mappings rotate back by
      // plus the angle.
      this.localY = this.cosAngle * dy - this.sinAngle * dx;
      this.localX = this.cosAngle * dx + this.sinAngle * dy;
      // Example at angle 0, origin (0, 0), unitsX 25, zoomX 2 and offsetX 10: x 60 gives localX
      // 60, unitX round(2.4) = 2, and pixelX 10 + 2 × 2 = 14.
      this.unitX = (int)Math.round(this.localX * this.invUnitsX);
      this.unitY = (int)Math.round(this.localY * this.invUnitsY);
      this.relX = this.unitX - this.minPixelX;
      this.relY = this.unitY - this.minPixelY;
      this.pixelX = this.offsetX + this.zoomX * this.unitX;
      this.pixelY = this.offsetY + this.zoomY * this.unitY;
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public void mapPixelToWorld(int x, int y) {
    try {
      this.pixelX = x;
      this.pixelY = y;
      // Integer division truncates toward zero, so the point snaps to a grid unit: pixel 14 in the
      // example above gives unitX 2 and worldX 50, not 60.
      this.unitX = (this.pixelX - this.offsetX) / this.zoomX;
      this.unitY = (this.pixelY - this.offsetY) / this.zoomY;
      this.localX = this.unitX * this.unitsX;
      this.localY = this.unitY * this.unitsY;
      this.worldX = this.originX + this.localX * this.cosAngle - this.localY * this.sinAngle;
      this.worldY = this.originY + this.localX * this.sinAngle + this.localY * this.cosAngle;
    } catch (Exception exception) {
      ErrorLog.report(exception);
    }
  }

  public double pixelToWorldY(double x, double y) {
    try {
      // Keeps fractions instead of snapping to units: pixel 15 with offset 10, zoom 2 and units 25
      // gives local 62.5. It overwrites localX and localY.
      this.localX = (x - this.offsetX) * this.invZoomX * this.unitsX;
      this.localY = (y - this.offsetY) * this.invZoomY * this.unitsY;
      return this.originY + this.cosAngle * this.localY + this.sinAngle * this.localX;
    } catch (Exception exception) {
      ErrorLog.report(exception);
      return 0.0D;
    }
  }

  public double pixelToWorldX(double x, double y) {
    try {
      this.localX = (x - this.offsetX) * this.invZoomX * this.unitsX;
      this.localY = (y - this.offsetY) * this.invZoomY * this.unitsY;
      return this.originX + this.cosAngle * this.localX - this.sinAngle * this.localY;
    } catch (Exception exception) {
      ErrorLog.report(exception);
      return 0.0D;
    }
  }
}
