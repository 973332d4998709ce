import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

// The profile card of LwrsWidget: the project's current traces taken as a profile, each trace's offset read from the
// header field chosen (at first the given one); its listener is told of each new profile
public class ProfilePanel extends JPanel implements ActionListener {
	protected SourceListener listener;
	protected int offsetField;
	protected DataTable2 traces;
	protected LwrsProfile profile;
	protected JButton loadButton = new JButton("Take the current traces");
	protected JComboBox<String> fieldBox = new JComboBox<String>();
	protected JLabel infoLabel = new JLabel("No profile");

	public ProfilePanel(boolean load, SourceListener listener, int offsetField) {
		super(new BorderLayout());
		this.listener = listener;
		this.offsetField = offsetField;
		FormPanel2 form = FormPanel2.create(4, null);
		form.addComponent(loadButton, 0);
		form.addLabeled(new JLabel("Offset field "), 4, fieldBox, 0);
		form.addComponent(infoLabel, 4);
		add(form, BorderLayout.NORTH);
		loadButton.addActionListener(this);
		if (load) load();
	}

	public LwrsProfile getProfile() {
		return profile;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == loadButton) load();
		else if (traces != null) {
			offsetField = fieldBox.getSelectedIndex();
			build();
		}
	}

	// takes the traces the program holds now and lists their header fields
	protected void load() {
		traces = AppContext.getInstance().traces;
		// The listener is detached while the box is refilled, so the selection changes made while
		// filling don't reach actionPerformed. build then runs once, at the end.
		fieldBox.removeActionListener(this);
		fieldBox.removeAllItems();
		for (int i = 0; i < traces.getSchema().size(); i++) fieldBox.addItem(traces.getSchema().getField(i).name);
		// An index past the new schema's field count is kept as it is. build still uses
		// offsetField.
		if (offsetField < fieldBox.getItemCount()) fieldBox.setSelectedIndex(offsetField);
		fieldBox.addActionListener(this);
		build();
	}

	protected void build() {
		try {
			profile = new LwrsProfile(traces, offsetField);
			infoLabel.setText(profile.getElementCount() + " traces");
		} catch (Exception e) {
			ErrorLog.log(e);
			profile = null;
			infoLabel.setText("No profile");
		}
		// The listener is told even when building fails, and is then given a null profile.
		listener.onSelectionChanged(this, profile);
	}
}
