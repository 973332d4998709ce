// Told of the LWRS semblance events: the event, who sent it and its argument
public interface AppEventListener {
	/**
	 * What arg holds depends on the event. It is typed only as Object.
	 */
	public void onSemblanceEvent(AppEvent e, Object source, Object arg);
}
