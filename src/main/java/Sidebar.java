import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Side column of a view: a legend over the details of the item at the cursor
public class Sidebar extends JPanel {
	public Legend legend = new Legend();
	protected JTextArea details = new JTextArea(8, 14);

	public Sidebar() {
		super(new BorderLayout());
		// Read-only. setText replaces the whole text, and the scroll pane lets long details exceed
		// the 8-row area.
		details.setEditable(false);
		add(legend, BorderLayout.NORTH);
		add(new JScrollPane(details), BorderLayout.CENTER);
	}

	public void setText(String text) {
		details.setText(text);
	}
}
