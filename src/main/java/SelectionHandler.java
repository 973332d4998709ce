/**
 * Callback for a chosen point on a Counter, also told whether the left mouse button was used.
 */
public interface SelectionHandler
{
  void handleSelection
    ( Counter c, int point, boolean leftMouse);
}
