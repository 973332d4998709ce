import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

// Options of a map view: whether its grid shows; each change goes to the StateListener with the view's toolbar
public class OptionsPanel extends JPanel {
	protected JCheckBox gridBox = new JCheckBox("Grid", true);

	public OptionsPanel(StateListener listener, Header header) {
		super(new FlowLayout(FlowLayout.LEFT));
		add(gridBox);
		// Reads the box when the event fires, so the listener gets the new selection with this
		// view's header.
		gridBox.addActionListener(e -> listener.onStateChanged(header, gridBox.isSelected()));
	}
}
