import javax.swing.JFrame;

// The application object: the program's start and the main window it opened.
public class App {
	public static int fallbackCount = 0;

	private static final App instance = new App();

	protected JFrame frame;

	public static App getInstance() {
		return instance;
	}

	public static App getWindow() {
		return instance;
	}

	public JFrame getFrame() {
		return frame;
	}

	public static void main(String[] args) {
		try {
			instance.frame = Launcher.launch("Near-surface seismic workbench", 1, args, null);
			if (instance.frame != null) instance.frame.setVisible(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
