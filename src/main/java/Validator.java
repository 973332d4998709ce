/** Tells whether a job its snapshot calls running is stale: no live runner for it in this program. */
public class Validator {
  String uuid;
  boolean stale = false;

  public Validator(String name, java.util.Date startedAt, String uuid) {
    this.uuid = uuid;
  }

  public void check() {
    Item2 runner = DocumentCache.getInstance().taskQueue.findByKey(uuid);
    // A missing runner counts as stale, the same as a runner that has stopped.
    stale = runner == null || !runner.isAlive();
  }

  public Boolean shouldRemove() {
    return stale;
  }
}
