/** A stored set of options: a key/value file of its own, kept by PreferenceStore per key. */
public class Option extends Index {
  public static boolean enabled = false;
  public boolean modified = false;
}
