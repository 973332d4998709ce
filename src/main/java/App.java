import javax.swing.JFrame;

// The application object: the program's start and the main window it opened.
public class App {
	public static int fallbackCount = 0;

	private static final App instance = new App();

	protected JFrame frame;

	public static App getInstance() {
		return instance;
	}

	/**
	 * Returns the same object as getInstance().
	 */
	public static App getWindow() {
		return instance;
	}

	public JFrame getFrame() {
		return frame;
	}

	// OptimalPointFinder: the fit of the picks, and the wider search it makes when set
	protected PickFitter fitter = new PickFitter();
	public boolean extendedRange = false;

	public PickFitter getFitter() {
		return fitter;
	}

	public boolean isExtendedRange() {
		return extendedRange;
	}

	// a job of the job cache when the arguments name one (-class, -id, -log: DocumentCache.runFromArgs), else the
	// start dialog
	public static void main(String[] args) {
		try {
			// With job arguments the job runs and main returns without opening any window.
			if (DocumentCache.getInstance().hasRequiredArgs(args)) {
				DocumentCache.getInstance().runFromArgs(args);
				return;
			}
			instance.frame = Launcher.launch("Near-surface seismic workbench", 1, args, null);
			// Launcher can return null, and then there is nothing to show.
			if (instance.frame != null) instance.frame.setVisible(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
