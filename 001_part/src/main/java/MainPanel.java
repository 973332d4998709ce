import java.awt.BorderLayout;

import javax.swing.JPanel;

// The content of the synthetic 2-D window (MainWindow).
public class MainPanel extends JPanel {
	public MainPanel() {
		super(new BorderLayout());
	}
}
