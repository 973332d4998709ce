// A named, typed value of an EntryCollection (and a RowControls row).
public class Input {
  /**
   * All three fields start as null.
   */
  public String name, type, value;
}
