// Static flag read by ScanTask's loop: set, the loop stops after its current row.
public class TaskControl {
  /**
   * Nothing here clears it; once set it stays set until something sets it false.
   */
  public static boolean abort = false;
}
