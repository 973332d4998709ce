/*
 * Tracks the background jobs of one folder by their snapshot files and reports changes to
 * listeners. scanDirectory reloads every snapshot, swaps the whole entry map, and calls report for
 * each job that is new or whose state or modified time changed. Observers hear about every job,
 * and subscribers only about the id they registered. A daemon timer starts the rescan through
 * RefreshTask. All methods except getEntry and report hold the instance lock, and scanDirectory
 * calls report while it holds that lock.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * The background jobs of the cache folder: reads their snapshot files, rescans the folder
 * every second and tells observers (every job) and subscribers (one job) what changed.
 */
public class JobManager {
  String dir;
  HashMap<String, SessionSnapshot> entries = new HashMap<String, SessionSnapshot>();
  ArrayList<RequestHandler> observers = new ArrayList<RequestHandler>();
  HashMap<String, ArrayList<PairHandler>> subscriptions = new HashMap<String, ArrayList<PairHandler>>();
  /**
   * A daemon timer, so it does not keep the JVM alive.
   */
  Timer timer = new Timer(true);

  public JobManager(String dir) {
    this.dir = dir;
    scanDirectory();
    // The first rescan comes one second after construction and then every second.
    timer.schedule(new RefreshTask(this), 1000, 1000);
  }

  public synchronized void addObserver(RequestHandler observer) {
    // Observers are kept unique, unlike subscriptions, where adding a handler twice makes it run
    // twice.
    if (!observers.contains(observer)) {
      observers.add(observer);
    }
  }

  public synchronized void removeObserver(RequestHandler observer) {
    observers.remove(observer);
  }

  public synchronized boolean hasObserver(RequestHandler observer) {
    return observers.contains(observer);
  }

  public synchronized void addSubscription(String id, PairHandler handler) {
    subscriptions.computeIfAbsent(id, k -> new ArrayList<PairHandler>()).add(handler);
  }

  public synchronized boolean hasSubscription(String id, PairHandler handler) {
    return subscriptions.containsKey(id) && subscriptions.get(id).contains(handler);
  }

  public synchronized void removeSubscriptions(PairHandler handler) {
    for (ArrayList<PairHandler> handlers : subscriptions.values()) {
      // Lists that end up empty are kept in the map.
      handlers.remove(handler);
    }
  }

  /** Deletes the job's files: snapshot, header, data and log. */
  public synchronized void removeEntry(String id) throws Exception {
    DocumentCache cache = DocumentCache.getInstance();
    // The result of each delete is ignored, so a file that cannot be removed stays without notice.
    new File(cache.getIndexPath(id)).delete();
    new File(cache.getMetaPath(id)).delete();
    new File(cache.getDataPath(id)).delete();
    new File(cache.getLogPath(id)).delete();
    entries.remove(id);
  }

  public SessionSnapshot getEntry(String id) throws Exception {
    String path = DocumentCache.getInstance().getIndexPath(id);
    // Reads the file fresh each time and does not use the entry map or the lock.
    return new File(path).exists() ? SessionSnapshot.load(path) : null;
  }

  public synchronized ArrayList<String> getKeysByStatus(JobStatus state) {
    // getAllKeys rescans first, so entries holds every returned id.
    ArrayList<String> keys = getAllKeys();
    keys.removeIf(id -> entries.get(id).getState() != state);
    return keys;
  }

  /** The jobs of the folder, oldest first. */
  public synchronized ArrayList<String> getAllKeys() {
    scanDirectory();
    ArrayList<String> keys = new ArrayList<String>(entries.keySet());
    ItemNameComparator order = new ItemNameComparator();
    // The order comes from ItemNameComparator applied to the snapshots.
    keys.sort((a, b) -> order.compare(entries.get(a), entries.get(b)));
    return keys;
  }

  /** Reads every snapshot file of the folder and reports the jobs that changed. */
  public synchronized void scanDirectory() {
    try {
      DocumentCache cache = DocumentCache.getInstance();
      HashMap<String, SessionSnapshot> found = new HashMap<String, SessionSnapshot>();
      File[] files = new File(dir).listFiles();
      for (int i = 0; files != null && i < files.length; i++) {
        String name = files[i].getName();
        // The id is the file name up to its first dot; a name that starts with a dot or has none
        // is used whole.
        String id = name.indexOf('.') > 0 ? name.substring(0, name.indexOf('.')) : name;
        // Keeps only files whose path is exactly the cache's snapshot path for that id, so the
        // header, data and log files are skipped.
        if (!files[i].getPath().equals(cache.getIndexPath(id))) {
          continue;
        }
        try {
          SessionSnapshot now = SessionSnapshot.load(files[i].getPath());
          if (now != null) {
            found.put(id, now);
          }
        } catch (Exception e) {
          // One unreadable snapshot is logged and left out, and the rest of the scan goes on.
          ErrorLog.log(e);
        }
      }
      HashMap<String, SessionSnapshot> before = entries;
      // Replacing the map drops jobs whose file has disappeared, and no report is made for them.
      entries = found;
      for (String id : found.keySet()) {
        SessionSnapshot was = before.get(id);
        SessionSnapshot now = found.get(id);
        // A job is reported when it is new, when its state changed, or when its modified time
        // differs.
        if (was == null || was.getState() != now.getState() || !was.getModifiedAt().equals(now.getModifiedAt())) {
          try {
            report(id, was, now);
          } catch (Exception e) {
            ErrorLog.log(e);
          }
        }
      }
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }

  void report(String id, SessionSnapshot was, SessionSnapshot now) throws Exception {
    Index header = new Index();
    // A missing header file leaves the header empty, because Index.load returns quietly.
    header.load(DocumentCache.getInstance().getMetaPath(id));
    for (RequestHandler observer : observers) {
      observer.handle(now, header);
    }
    // An id with no subscribers gets an empty list, so the loop does nothing.
    for (PairHandler handler : subscriptions.getOrDefault(id, new ArrayList<PairHandler>())) {
      handler.handle(id, was, now);
    }
  }
}
