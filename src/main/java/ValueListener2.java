/**
 * Callbacks fired when a ValueNode root is added or removed.
 */
public interface ValueListener2 {
    
    public void onAdded(ValueNode root);
    
    public void onRemoved(ValueNode root);
}
