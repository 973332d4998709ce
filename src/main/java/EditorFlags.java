/**
 * Holds one program-wide integer mode, zero at class load.
 */
public class EditorFlags {
  public static int mode = 0;
}
