// One trace set of the project: its name, its file and its sample axis (settings.getCount() samples a trace).
// ExternalMergeSort sizes its sort records by the longest trace set.
public class RecordInfo {
  public String name, path;
  public AxisRange settings;

  /**
   * The given references are stored as they are; nothing is checked here.
   */
  public RecordInfo(String name, String path, AxisRange settings) {
    this.name = name;
    this.path = path;
    this.settings = settings;
  }
}
