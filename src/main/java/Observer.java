// Receives the change notices a ChangeSupport sends: the sender and an optional argument.
public interface Observer {
  /**
   * Called once per notice; arg may be null, as OptionRow passes none.
   */
  public void onChange(Object source, Object arg);
}
