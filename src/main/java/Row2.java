import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// One row of SplitSettingsPanel: a field of a geometry file (key2, in the group key1), its first and last column
// edited in two text fields and written to the file's layout (an Option of Preferences2).
public class Row2 implements DocumentListener {
	public String key1;
	public String key2;
	protected Option option;
	protected JTextField firstField = new JTextField(4);
	protected JTextField lastField = new JTextField(4);
	final SplitSettingsPanel owner;

	public Row2(SplitSettingsPanel owner, Option option, String key1, String key2, GridBuilder builder, int row, java.util.ArrayList<Row2> rows) {
		this.owner = owner;
		try {
			this.option = option;
			this.key1 = key1;
			this.key2 = key2;
			firstField.setText(option.getString(key2 + ".first", ""));
			lastField.setText(option.getString(key2 + ".last", ""));
			builder.addRow(row, new JLabel(key2), firstField, lastField);
			// Listeners are added only after the saved text is loaded, so filling the fields does
			// not call store and mark the layout modified.
			firstField.getDocument().addDocumentListener(this);
			lastField.getDocument().addDocumentListener(this);
			rows.add(this);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	// a row in use holds columns 1 <= first <= last; its fields show whether it is in use and valid
	public boolean validate(boolean used) {
		boolean valid = true;
		if (used) {
			try {
				int first = Integer.parseInt(firstField.getText().trim());
				// A blank or non-numeric last column also throws NumberFormatException and makes
				// the row invalid.
				valid = first >= 1 && first <= Integer.parseInt(lastField.getText().trim());
			} catch (NumberFormatException e) {
				valid = false;
			}
		}
		java.awt.Color color = !used ? owner.neutralColor : valid ? owner.okColor : owner.errorColor;
		firstField.setBackground(color);
		lastField.setBackground(color);
		return valid;
	}

	protected void store() {
		try {
			// Text is stored as typed, valid or not; validate only colours the fields.
			option.put(key2 + ".first", firstField.getText().trim());
			option.put(key2 + ".last", lastField.getText().trim());
			option.modified = true;
			owner.onChange(this, null);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	/**
	 * Each insert or removal, so each keystroke, stores both fields and notifies the owner.
	 */
	public void insertUpdate(DocumentEvent e) { store(); }

	public void removeUpdate(DocumentEvent e) { store(); }

	public void changedUpdate(DocumentEvent e) { store(); }
}
