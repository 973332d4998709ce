// Receives the change notices of a WeakListenerRegistry: the object that changed.
public interface ChangeObserver {
  /**
   * Called once per change notice with the object that changed.
   */
  public void onChange(Object source);
}
