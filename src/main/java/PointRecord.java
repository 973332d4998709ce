// A point row of a RecordTable: its row, section key, and the keys of its neighbours.
public class PointRecord {
  /**
   * Link keys all start at zero until a caller sets them.
   */
  public int row, sectionKey, nextA, nextB, prevA, prevB, backRef;
  final RecordTable owner;

  public PointRecord(RecordTable owner) {
    this.owner = owner;
  }
}
