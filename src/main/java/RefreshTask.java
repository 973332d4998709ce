/*
 * Timer task whose every run rescans the JobManager's directory.
 */
import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final JobManager target;

	RefreshTask(JobManager dirMgr) {
		this.target = dirMgr;
	}

	@Override
	public void run() {
		this.target.scanDirectory();
	}
}
