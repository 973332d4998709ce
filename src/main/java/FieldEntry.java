/*
 * Pairs a form label with its JTextField and default value for the owning FormLayout; the value
 * passed in must be non-null.
 */
import javax.swing.JTextField;

public class FieldEntry {

	public String label;
	public String defaultValue;
	public JTextField textField;
	final FormLayout owner;

	public FieldEntry(FormLayout owner, String label, JTextField field, String value) {
		this.owner = owner;
		this.label = label;
		this.defaultValue = value;
		if (defaultValue.isEmpty()) {
			defaultValue = "";
		}
		this.textField = field;
	}
}
