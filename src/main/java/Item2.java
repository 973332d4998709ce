import java.util.Date;

/**
 * A running background job: runs its Key2 on its own thread and keeps its snapshot file up to date. The text a task
 * writes goes to the standard output, its numbers (percent done) to the job's progress.
 */
public class Item2 extends Thread implements TextWriter {
  Key2 key;
  Index header;
  SessionSnapshot snapshot;
  String path;

  public Item2(Key2 key, Index header, SessionSnapshot snapshot, String path) {
    this.key = key;
    this.header = header;
    this.snapshot = snapshot;
    this.path = path;
  }

  public Key2 getKey() {
    return key;
  }

  public SessionSnapshot getSnapshot() {
    return snapshot;
  }

  /**
   * Every call rewrites the snapshot file, so frequent updates mean frequent saves.
   */
  public void setProgress(double progress) throws Exception {
    snapshot.setProgress(progress, new Date());
    snapshot.setModifiedAt(new Date());
    SessionSnapshot.save(path, snapshot);
  }

  public void writeNumber(double value) {
    try {
      // Percent to fraction, e.g. 50 becomes 0.5.
      setProgress(value / 100);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  public void writeText(String text) { System.out.print(text); }

  public void writeLabel(String text) { System.out.print(text + " "); }

  public void writeComment(String text) { System.out.print(text); }

  public void writeError(String text) { System.err.println(text); }

  public void newLine() { System.out.println(); }

  @Override
  public void run() {
    try {
      snapshot.setState(JobStatus.Working);
      setProgress(0);
      key.run(header, this);
      snapshot.setComplete(true);
      snapshot.setState(JobStatus.Finished);
    } catch (Exception e) {
      ErrorLog.log(e);
      snapshot.setError(e);
      snapshot.setState(JobStatus.Failed);
    }
    try {
      // A finished job records 1. A failed one keeps its last reported progress.
      setProgress(snapshot.isComplete() ? 1 : snapshot.getProgress());
    } catch (Exception e) {
      ErrorLog.log(e);
    }
    // Both earlier blocks catch everything, so the job always removes itself from the queue.
    DocumentCache.getInstance().taskQueue.remove(this);
  }
}
