/** A stored set of options: a key/value file of its own, kept by PreferenceStore per key. */
public class Option extends Index {
  public static boolean enabled = false;
  public boolean modified = false;

  // the column layout of a geometry file (Preferences2.get): each field's first and last column, of SPS
  // revision 2.1 (primary) or revision 0 (secondary), for a point file (source, receiver) or the relation file (End)
  protected static final String[] POINT_FIELDS = { "Line", "Point", "Index" };
  protected static final String[] RELATION_FIELDS = { "Field record", "Source line", "Source point", "Source index",
      "From channel", "To channel", "Channel increment", "Receiver line", "From receiver", "To receiver", "Receiver index" };

  public void setPrimary() {
    // Line covers columns 2 to 11, Point 12 to 21, and Index column 24 only.
    setColumns(POINT_FIELDS, 2, 11, 12, 21, 24, 24);
  }

  public void setPrimaryEnd() {
    setColumns(RELATION_FIELDS, 8, 15, 18, 27, 28, 37, 38, 38, 39, 43, 44, 48, 49, 49, 50, 59, 60, 69, 70, 79, 80, 80);
  }

  public void setSecondary() {
    setColumns(POINT_FIELDS, 2, 17, 18, 25, 26, 26);
  }

  public void setSecondaryEnd() {
    setColumns(RELATION_FIELDS, 8, 11, 14, 29, 30, 37, 38, 38, 39, 42, 43, 46, 47, 47, 48, 63, 64, 71, 72, 79, 80, 80);
  }

  /**
   * Takes a first and last column per field, so twice as many numbers as fields; extras are
   * ignored, and too few throw ArrayIndexOutOfBoundsException.
   */
  protected void setColumns(String[] fields, int... columns) {
    for (int i = 0; i < fields.length; i++) {
      put(fields[i] + ".first", columns[2 * i]);
      put(fields[i] + ".last", columns[2 * i + 1]);
    }
    // Set even when the stored values did not change.
    modified = true;
  }
}
