/*
 * Keeps a list of tasks and a list of listeners held through weak references, so registering does
 * not keep a listener alive. notifyListeners hands the registry to each listener that is still
 * reachable. hasActiveItem reports whether any task is running.
 */
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ItemRegistry {
    
    protected ArrayList<BaseTask> items;
    /**
     * Cleared references are not pruned here; they stay in the list until clearListeners runs.
     */
    protected ArrayList<WeakReference<RegistryListener>> listeners;
    
    public ItemRegistry() {
        this.items = new ArrayList<> ();
        this.listeners = new ArrayList<> ();
    }
    
    public void clearItems() {
        try {
            this.items.clear();
        }
        catch(Exception e) { ErrorLog.log(e); }
    }
    
    /**
     * A null task is silently ignored.
     */
    public void addItem(BaseTask t) {
        try {
            if(t == null) {
                return;
            }
            this.items.add(t);
        }
        catch(Exception e) { ErrorLog.log(e); }
    }
    
    public int getItemCount() { return this.items.size(); }

    /**
     * An out-of-range index is logged and yields null.
     */
    public BaseTask getItem(int i) {
        try {
            return this.items.get(i);
        }
        catch(Exception e) { ErrorLog.log(e); return null; }
    }
    
    public void addListener(RegistryListener l) {
        try {
            if(l == null) {
                return;
            }
            this.listeners.add(new WeakReference<> (l));
        }
        catch(Exception e) { ErrorLog.log(e); }
    }
    
    public void clearListeners() {
        try {
            this.listeners.clear();
        }
        catch(Exception e) { ErrorLog.log(e); }
    }
    
    /**
     * Collected listeners are skipped, but an exception from one listener ends the loop, so later
     * listeners are not notified.
     */
    public void notifyListeners() {
        int flag = BaseTask.stopFlag;
        try {
            for(WeakReference<RegistryListener> ref : this.listeners) {
                try {
                    RegistryListener l = ref.get();
                    if(l != null) l.onNotify(this);
                }
                catch(Exception e) { throw e; }
                if(flag != 0) break;
            }
        }
        catch(Exception e) { ErrorLog.log(e); }
    }
    
    public boolean hasActiveItem() {
        int flag = BaseTask.stopFlag;
        try {
            for(BaseTask t : this.items) {
                if(t.running) return true;
                if(flag != 0) break;
            }
            return false;
        }
        catch(Exception e) { ErrorLog.log(e); return false; }
    }

}
