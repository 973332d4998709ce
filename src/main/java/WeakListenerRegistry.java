/*
 * Keeps observers through weak references, so being registered does not keep an observer alive,
 * and notifyListeners calls only those not yet collected.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WeakListenerRegistry {
    protected ArrayList<WeakReference<ChangeObserver>> listeners = new ArrayList<WeakReference<ChangeObserver>>();

    public void addListener(ChangeObserver listener) {
        try {
            // Null is ignored, but the same observer may be added twice and is then notified
            // twice.
            if (listener != null) listeners.add(new WeakReference<ChangeObserver>(listener));
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void notifyListeners(Object source) {
        try {
            for (WeakReference<ChangeObserver> ref : listeners) {
                ChangeObserver listener = ref.get();
                // Collected references stay in the list until clearListeners, and an exception
                // from one observer ends the loop for all later ones.
                if (listener != null) listener.onChange(source);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public void clearListeners() {
        listeners.clear();
    }
}
