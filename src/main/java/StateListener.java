/**
 * Callback that receives a Header together with a boolean state when that state changes.
 */
public interface StateListener {
  public void onStateChanged(Header header, boolean state);
}
