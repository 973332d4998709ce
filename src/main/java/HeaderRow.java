import javax.swing.JLabel;

// SettingsPanel2's row that shows the key's header entry (byte, type, unit, value) without editing it.
public class HeaderRow {
	final SettingsPanel2 owner;
	public PageRecord entry;
	public JLabel indexLabel = new JLabel("");
	public JLabel typeLabel = new JLabel("");
	public JLabel unitLabel = new JLabel("");
	public JLabel valueLabel = new JLabel("");

	public HeaderRow(SettingsPanel2 owner) {
		this.owner = owner;
	}

	public void loadEntry(PageRecord te) {
		entry = te;
		// Shown counted from 1: a bytePosition of 0 displays as "1".
		indexLabel.setText(Integer.toString(1 + te.bytePosition));
		typeLabel.setText(te.dataType.Description);
		unitLabel.setText(te.format.Description);
		// The value column shows the entry's count.
		valueLabel.setText(Integer.toString(te.count));
	}

	// The row only shows its entry: nothing to store.
	public void saveEntry() {
	}
}
