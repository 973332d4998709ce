// The source of the table the program works on: the calculation steps run on it.
public class TableSource {
  /**
   * A DataFactory serves as the table; getTable hands out this same instance.
   */
  protected DataTable table = new DataFactory();

  public DataTable getTable() {
    return table;
  }
}
