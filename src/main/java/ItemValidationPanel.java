/*
 * Wizard page that collects a survey's name, kind and owner into the shared AppContext3. onShow
 * proposes a name, isComplete checks it, and storeValues copies the fields into the context. The
 * owner defaults to the login name of the JVM user.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Wizard page: name, kind and owner of the survey. The name must be new in the working directory.
public class ItemValidationPanel extends JPanel implements ConfigPanel {
	protected AppContext3 context;
	protected JTextField nameField = new JTextField(20);
	protected JComboBox<String> kindCombo = new JComboBox<String>(new String[] { "3D", "2D" });
	protected JTextField ownerField = new JTextField(System.getProperty("user.name"), 20);
	protected JLabel statusLabel = new JLabel(" ");

	public ItemValidationPanel(AppContext3 context) {
		super(new GridLayout(4, 2, 4, 4));
		this.context = context;
		add(new JLabel("Name"));
		add(nameField);
		add(new JLabel("Kind"));
		add(kindCombo);
		add(new JLabel("Owner"));
		add(ownerField);
		add(statusLabel);
		statusLabel.setForeground(Color.red);
	}

	// Proposes the first file's name.
	@Override
	public void onShow() {
		if (nameField.getText().isEmpty() && !context.files.isEmpty())
			nameField.setText(new File(context.files.get(0)).getName().replaceAll("\\.[^.]*$", "").replaceAll("[^A-Za-z0-9_-]", "_"));
	}

	@Override
	public boolean isComplete() {
		String name = nameField.getText().trim();
		// Trimming comes first, so surrounding blanks never fail the check, and an empty name
		// fails it.
		if (!name.matches("[A-Za-z0-9_-]+")) {
			statusLabel.setText("Use letters, digits, _ and - in the name.");
			return false;
		}
		// The name is appended directly to the base directory text, with no separator added here.
		if (new File(AppContext2.getBaseDir() + name).exists()) {
			statusLabel.setText(name + " exists already.");
			return false;
		}
		statusLabel.setText(" ");
		return true;
	}

	@Override
	public void storeValues() {
		// Trimmed in the same way as in isComplete, so the stored name is the one that was
		// checked.
		context.name = nameField.getText().trim();
		context.kind = (String) kindCombo.getSelectedItem();
		context.owner = ownerField.getText().trim();
	}

	@Override
	public void refresh() {
	}

	@Override
	public ChangeSupport getHandler() {
		return null;
	}
}
