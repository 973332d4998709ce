// Static flag that ScanTask reads as it starts: set then, its loop stops after the first row.
public class TaskControl {
  public static boolean abort = false;
}
