/**
 * Callback that receives a status message together with its ContextMenuButton.
 */
public interface StatusListener {
	public abstract void statusChanged(ContextMenuButton button, String message);
}
