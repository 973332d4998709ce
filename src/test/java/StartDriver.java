import javax.swing.JFrame;

// Runs the program as its main does and gives the window the start opened.
public class StartDriver extends SwingDriver {
	static JFrame run() {
		exitStatus = null;
		App.main(new String[0]);
		return App.getWindow().getFrame();
	}
}
