/*
 * A single shared bus: each listener is registered once, with duplicates ignored, and post
 * delivers an event to every listener on the posting thread.
 */
import java.util.ArrayList;
import java.util.List;

// The program-wide bus: parts post what changed, registered listeners hear it.
public class EventBus {
  public interface Listener {
    void onEventFired(EventType event, Object sender, Object args);
  }

  private static final EventBus instance = new EventBus();
  private final List<Listener> listeners = new ArrayList<Listener>();

  public static EventBus getInstance() {
    return instance;
  }

  public synchronized void register(Listener listener) {
    if (!listeners.contains(listener)) listeners.add(listener);
  }

  public static void post(EventType event, Object sender, Object args) {
    List<Listener> copy;
    synchronized (instance) {
      // The list is copied under the lock, so registering during delivery cannot disturb the loop,
      // and no lock is held while listeners run.
      copy = new ArrayList<Listener>(instance.listeners);
    }
    for (Listener l : copy) {
      try {
        l.onEventFired(event, sender, args);
      } catch (Exception e) {
        ErrorLog.log(e);
      }
    }
  }
}
