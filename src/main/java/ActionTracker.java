// Counts the user's menu actions and keeps the time of the last one.
public class ActionTracker {
	private static final ActionTracker instance = new ActionTracker();

	public int count = 0;
	public long lastTime = 0;

	public static ActionTracker getInstance() {
		return instance;
	}

	/**
	 * No locking is used, so two threads recording at once can lose a count.
	 */
	public void recordAction() {
		count++;
		lastTime = System.currentTimeMillis();
	}
}
