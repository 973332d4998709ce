// Kind of a ViewHolder node, with the holder of its guard flag (off).
public enum NodeType {
  Root;

  /**
   * One mutable flag shared by all uses; it starts off.
   */
  public static boolean debugMode = false;
}
