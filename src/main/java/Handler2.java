/**
 * Handler that is notified of an action identified by a string id.
 */
public interface Handler2 {
    
    /**
     * Action performed.
     *
     * @param id the id
     * @param ob the ob
     */
    void actionPerformed(String id, Value ob);
}
