// One trace set of the project: its name and its sample axis (settings.getCount() samples a trace).
// ExternalMergeSort sizes its sort records by the longest trace set.
public class RecordInfo {
  public String name;
  public AxisRange settings;

  public RecordInfo(String name, AxisRange settings) {
    this.name = name;
    this.settings = settings;
  }
}
