/*
 * Keeps the chosen paths in a list model. Browse fills the path field from a chooser opened at the
 * working directory, Add moves the trimmed field text into the list, and Remove drops the selected
 * entry. isComplete opens every listed file to check it and shows the first problem in the red
 * status line. storeValues copies the list into the context's files.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

// Wizard page: the SEG-Y files of the survey. A path is typed or browsed, then added to the list.
public class TracePage extends JPanel implements ConfigPanel, ActionListener {
	protected AppContext3 context;
	protected JTextField pathField = new JTextField(40);
	protected JButton browseButton = new JButton("Browse");
	protected JButton addButton = new JButton("Add");
	protected JButton removeButton = new JButton("Remove");
	protected DefaultListModel<String> listModel = new DefaultListModel<String>();
	protected JList<String> list = new JList<String>(listModel);
	protected JLabel statusLabel = new JLabel(" ");

	public TracePage(AppContext3 context) {
		super(new BorderLayout());
		try {
			this.context = context;
			JPanel row = new JPanel();
			row.add(new JLabel("SEG-Y file"));
			row.add(pathField);
			for (JButton b : new JButton[] { browseButton, addButton, removeButton }) {
				row.add(b);
				b.addActionListener(this);
			}
			add(row, BorderLayout.NORTH);
			add(new JScrollPane(list), BorderLayout.CENTER);
			add(statusLabel, BorderLayout.SOUTH);
			statusLabel.setForeground(Color.red);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Browsing only fills the text field; a path reaches the list only through Add.
			if (e.getSource() == browseButton) {
				JFileChooser chooser = new JFileChooser(AppContext2.getInstance().getCurrentPath());
				if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					pathField.setText(chooser.getSelectedFile().getAbsolutePath());
			}
			// Blank or whitespace-only text is ignored. A path that is already listed is added
			// again.
			if (e.getSource() == addButton && pathField.getText().trim().length() > 0) {
				listModel.addElement(pathField.getText().trim());
				pathField.setText("");
				// Called only to refresh the status label; its result is not used here.
				isComplete();
			}
			// Does nothing when no row is selected.
			if (e.getSource() == removeButton && list.getSelectedIndex() >= 0)
				listModel.remove(list.getSelectedIndex());
		} catch (Exception ex) { ErrorLog.log(ex); }
	}

	// Ready when there are files and each is a valid SEG-Y file.
	@Override
	public boolean isComplete() {
		// Each call opens every listed file anew, so the check follows any change to the files on
		// disk.
		if (listModel.isEmpty()) {
			statusLabel.setText("Add the SEG-Y files of the survey.");
			return false;
		}
		for (int i = 0; i < listModel.size(); i++) {
			DataFile file = new DataFile();
			file.open(listModel.get(i));
			if (!file.isValid()) {
				statusLabel.setText(listModel.get(i) + " is not a valid SEG-Y file");
				return false;
			}
		}
		statusLabel.setText(" ");
		return true;
	}

	@Override
	public void storeValues() {
		// Replaces the context's files with the listed paths, in list order.
		context.files.clear();
		for (int i = 0; i < listModel.size(); i++) context.files.add(listModel.get(i));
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
