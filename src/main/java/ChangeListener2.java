// Follows a long-running job: its progress (0..1) and its messages.
public interface ChangeListener2 {
  /**
   * The fraction runs from 0 when nothing is done to 1 when finished.
   */
  public void setProgress(double fraction);

  public void setMessage(String message);
}
