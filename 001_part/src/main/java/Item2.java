import java.util.Date;

/** A running background job: runs its Key2 on its own thread and keeps its snapshot file up to date. */
public class Item2 extends Thread {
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

  public void setProgress(double progress) throws Exception {
    snapshot.setProgress(progress, new Date());
    snapshot.setModifiedAt(new Date());
    SessionSnapshot.save(path, snapshot);
  }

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
      setProgress(snapshot.isComplete() ? 1 : snapshot.getProgress());
    } catch (Exception e) {
      ErrorLog.log(e);
    }
    DocumentCache.getInstance().taskQueue.remove(this);
  }
}
