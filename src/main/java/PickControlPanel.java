/*
 * Lets the user pick a velocity for the sample that the enclosing LwrsWidget's sequence controller
 * is at, or clear that sample's pick. After either action the widget refreshes its views.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// The picking card of LwrsWidget: picks the typed velocity for the sample the sequence is at, or clears its pick
public class PickControlPanel extends FormPanel2 implements ActionListener {
	protected JTextField velocityField = new JTextField(8);
	protected JButton pickButton, clearButton;

	public PickControlPanel() {
		super(Orientation.Vertical, 4, null);
		addLabeled(new JLabel("Velocity (m/s)"), 0, velocityField, 4);
		pickButton = addButton("Pick", this, 4);
		clearButton = addButton("Clear pick", this, 4);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// The widget is found by walking up the component tree, so the buttons do nothing
			// until the panel sits inside an LwrsWidget.
			LwrsWidget widget = (LwrsWidget) SwingUtilities.getAncestorOfClass(LwrsWidget.class, this);
			LwrsSample sample = widget == null ? null : (LwrsSample) widget.sequenceController.getCurrent();
			if (sample == null) return;
			double[] v = sample.velocities;
			// The typed text goes to NumberParser.parse along with three velocities: the one at
			// indexOfMaximum (or at 0 when that index is negative), the first and the last.
			if (e.getSource() == pickButton) sample.pick(NumberParser.parse(velocityField, v[Math.max(sample.indexOfMaximum(), 0)], v[0], v[v.length - 1]));
			else sample.clearPick();
			widget.refreshViews();
		} catch (Exception x) { ErrorLog.log(x); }
	}
}
