/*
 * Shows editable fields for an x shift, a y shift and a scale, plus a polarity check box.
 * isComplete checks that all three fields parse as floats and shows a hint in the status label
 * when they do not. storeValues then copies the parsed values into the shared context. It parses
 * the fields again without catching errors, so it depends on isComplete having passed first.
 */
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Wizard page: shift of the trace coordinates, amplitude scale and polarity.
public class CoordinatePage extends JPanel implements ConfigPanel {
	protected AppContext3 context;
	protected JTextField offsetXField = new JTextField("0");
	protected JTextField offsetYField = new JTextField("0");
	protected JTextField scaleField = new JTextField("1");
	protected JCheckBox invertCheck = new JCheckBox("Invert polarity");
	protected JLabel statusLabel = new JLabel(" ");

	public CoordinatePage(AppContext3 context) {
		// Five rows of two cells: three label and field pairs, then the check box with the status
		// label beside it.
		super(new GridLayout(5, 2, 4, 4));
		this.context = context;
		add(new JLabel("Shift x"));
		add(offsetXField);
		add(new JLabel("Shift y"));
		add(offsetYField);
		add(new JLabel("Scale"));
		add(scaleField);
		add(invertCheck);
		add(statusLabel);
	}

	@Override
	public boolean isComplete() {
		try {
			Float.parseFloat(offsetXField.getText());
			Float.parseFloat(offsetYField.getText());
			Float.parseFloat(scaleField.getText());
			statusLabel.setText(" ");
			return true;
		} catch (NumberFormatException e) {
			statusLabel.setText("Enter numbers.");
			return false;
		}
	}

	@Override
	public void storeValues() {
		context.offsetX = Float.parseFloat(offsetXField.getText());
		context.offsetY = Float.parseFloat(offsetYField.getText());
		context.scale = Float.parseFloat(scaleField.getText());
		context.invert = invertCheck.isSelected();
	}

	@Override
	public void onShow() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public ChangeSupport getHandler() {
		return null;
	}
}
