/**
 * Callback contract for additions, removals and messages about an AbstractSetting.
 */
public interface Listener {
    void onAdded(Object o);

    void onRemoved(Object o);

	public void onEvent(AbstractSetting object, Object message);
	
}
