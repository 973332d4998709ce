// A background task: collected in an ItemRegistry and run by ProjectView, which calls initialize() and then
// execute with a TextWriter for its progress. execute returns false when the task failed (failed, errorMessage).
public abstract class BaseTask {
	public static int stopFlag = 0;

	public String name = "";
	public boolean enabled = true;
	public boolean modal = true;
	public int flags = 0;

	public boolean running = false;
	public boolean cancelled = false;
	public boolean failed = false;
	public String errorMessage = "";

	protected void initialize() {
	}

	public abstract boolean execute(TextWriter writer);
}
