// A background task: collected in an ItemRegistry and run by ProjectView, which calls initialize() and then
// execute with a TextWriter for its progress. execute returns false when the task failed (failed, errorMessage).
// A task is also a job of the job cache (DocumentCache.launchTask): run the same way, its job the TextWriter, on the
// project its header names (directory: the working directory, project: the project's name), opened first; the
// trace table it changed is saved.
public abstract class BaseTask implements Key2 {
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

	public void run(Index header, Item2 job) throws Exception {
		// Header values override the working directory and project name; missing keys keep the
		// current ones.
		AppContext2.getInstance().setCurrentPath(header.getString("directory", AppContext2.getInstance().getCurrentPath()));
		AppContext.getInstance().setCurrentName(header.getString("project", AppContext.getInstance().getCurrentName()));
		// Called only after the project is set, so initialize sees the job's project.
		initialize();
		// A false return or a set failed flag throws with errorMessage, and the trace table is
		// then not saved.
		if (!execute(job) || failed)
			throw new Exception(errorMessage);
		AppContext.getInstance().saveTraceTable();
	}
}
