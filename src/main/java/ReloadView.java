import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

// The Help menu's reload view: a button that shows the project's data again (repaints the main window).
public class ReloadView extends JPanel {
	public ReloadView() {
		super(new BorderLayout());
		JButton button = new JButton("Reload");
		// Each press only asks the shared AppContext to refresh.
		button.addActionListener(e -> AppContext.getInstance().refresh());
		add(button, BorderLayout.NORTH);
	}
}
