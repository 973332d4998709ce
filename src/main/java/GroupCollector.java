import java.util.ArrayList;

// Splits the records of a table into groups by the value of one field, in order of first appearance.
public class GroupCollector {
  public ArrayList<GroupEntry> groups = new ArrayList<GroupEntry>();
  protected DataTable2 source = null;

  public void load(DataTable2 table) {
    source = table;
  }

  /**
   * Earlier groups are cleared first. If findColumn returns below zero, every record gets key 0
   * and lands in one group.
   */
  public void groupBy(String group, String name) throws Exception {
    groups.clear();
    int field = source.getSchema().findColumn(group, name);
    for (int r = 0; r < source.getRowCount(); r++) {
      Record record = source.getRecord(r);
      double key = field < 0 ? 0 : record.getValues().getDouble(field);
      GroupEntry entry = null;
      // Linear search with exact double equality: 0.0 and -0.0 share a group, but NaN never equals
      // itself, so each NaN record starts its own group.
      for (GroupEntry g : groups) if (g.key == key) entry = g;
      if (entry == null) {
        entry = new GroupEntry(key);
        entry.table.schema = source.getSchema();
        groups.add(entry);
      }
      entry.table.records.add(record);
    }
  }
}
