/**
 * Listener that is notified when a variable changes.
 */
public interface ChangeListener3 {
    
    /**
     * Variable change.
     *
     * @param ob the ob
     * @param id the id
     * @param requestRepaint the request repaint
     */
    void variableChange(Cell ob, int id, boolean requestRepaint);
}
