import java.awt.Frame;

// The session of the open project: closing it closes the project window.
public class SessionManager {
	/**
	 * Disposes every open MainFrame; frames of any other type stay open.
	 */
	public static void close() {
		for (Frame f : Frame.getFrames()) if (f instanceof MainFrame) f.dispose();
	}
}
