/** A note on a background job and the time it was written. */
public class NoteRecord {
  String text;
  long time;

  /**
   * Fields are stored as given, with no checks.
   */
  public NoteRecord(String text, long time) {
    this.text = text;
    this.time = time;
  }
}
