import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Wizard page: the settings of the import, to check before Finish.
public class ReviewPage extends JPanel implements ConfigPanel {
	protected AppContext3 context;
	protected JTextArea text = new JTextArea(20, 60);

	public ReviewPage(AppContext3 context) {
		super(new BorderLayout());
		this.context = context;
		text.setEditable(false);
		add(new JScrollPane(text), BorderLayout.CENTER);
	}

	@Override
	public void apply() {
		text.setText("Name: " + context.name + "\nKind: " + context.kind + "\nOwner: " + context.owner
			+ "\nFiles: " + String.join(", ", context.files)
			+ "\nShift: " + context.offsetX + ", " + context.offsetY + "\nScale: " + context.scale
			+ (context.invert ? " (inverted)" : "")
			+ (context.clip ? "\nInlines: " + context.minValue + " .. " + context.maxValue : "")
			+ (context.autoValue ? "\nCrosslines: " + context.rangeMin + " .. " + context.rangeMax : ""));
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	@Override
	public void reset() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public ChangeSupport getHandler() {
		return null;
	}
}
