// One group of GroupCollector: the key value and a table holding the group's records (the same records).
public class GroupEntry {
  public double key;
  public DataTable2 table = new DataTable2();

  /**
   * The table starts empty; GroupCollector sets its schema and adds the records.
   */
  public GroupEntry(double key) {
    this.key = key;
  }
}
