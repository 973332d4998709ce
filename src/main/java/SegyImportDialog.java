/*
 * Collects a batch of SEG-Y imports: a table of name and file rows filled from a multi-select
 * chooser, plus the kind, owner, model path and scale shared by every row. The dialog is modal and
 * shown from its constructor, so construction returns only after it closes; the caller then reads
 * valid and the getters. OK sets valid and disposes only when check passes. Cancel or closing the
 * window leaves valid false.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

// Import multiple: a table of survey names and their SEG-Y files, with the kind, owner, model path and
// scale they share. OK checks every row (a new name, a valid SEG-Y file) before it closes.
public class SegyImportDialog extends JDialog implements ActionListener {
	public static class KindSelection extends JComboBox<String> {
		public KindSelection() {
			// Kind choices; the first one, 3D, is selected by default.
			super(new String[] { "3D", "2D" });
		}

		public String getKind() {
			return (String) getSelectedItem();
		}
	}

	public static class OwnerSelection extends JTextField {
		public OwnerSelection() {
			// Starts with the login name taken from the user.name system property.
			super(System.getProperty("user.name"), 20);
		}

		public String getOwner() {
			return getText().trim();
		}
	}

	/**
	 * Set true only after OK passed check; it stays false after Cancel or when the window is
	 * closed.
	 */
	public boolean valid = false;

	/**
	 * Column 0 holds the survey name and column 1 the absolute path. The model leaves both cells
	 * editable, so check trims and tests what is there at OK time.
	 */
	protected DefaultTableModel model = new DefaultTableModel(new String[] { "Name", "File" }, 0);
	protected JTable table = new JTable(model);
	protected KindSelection kindSelection = new KindSelection();
	protected OwnerSelection ownerSelection = new OwnerSelection();
	protected JTextField modelPathField = new JTextField(20);
	/**
	 * Defaults to a scale of 1. The text is parsed only by check and getScale.
	 */
	protected JTextField scaleField = new JTextField("1", 20);
	protected JButton addButton = new JButton("Add files");
	protected JButton removeButton = new JButton("Remove");
	protected JButton okButton = new JButton("OK");
	protected JButton cancelButton = new JButton("Cancel");
	protected JLabel statusLabel = new JLabel(" ");

	public SegyImportDialog() {
		try {
			setTitle("Import multiple SEG-Y files");
			JPanel settings = new JPanel(new GridLayout(4, 2, 4, 4));
			settings.add(new JLabel("Kind"));
			settings.add(kindSelection);
			settings.add(new JLabel("Owner"));
			settings.add(ownerSelection);
			settings.add(new JLabel("Model path"));
			settings.add(modelPathField);
			settings.add(new JLabel("Scale"));
			settings.add(scaleField);
			JPanel buttons = new JPanel();
			for (JButton b : new JButton[] { addButton, removeButton, okButton, cancelButton }) {
				buttons.add(b);
				b.addActionListener(this);
			}
			JPanel south = new JPanel(new BorderLayout());
			south.add(settings, BorderLayout.NORTH);
			south.add(statusLabel, BorderLayout.CENTER);
			south.add(buttons, BorderLayout.SOUTH);
			statusLabel.setForeground(Color.red);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
			getContentPane().add(south, BorderLayout.SOUTH);
			setModalityType(ModalityType.APPLICATION_MODAL);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setSize(700, 500);
			setLocationRelativeTo(null);
			// The dialog is modal, so this call blocks until it is disposed; every component and
			// listener must be set up before it.
			setVisible(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == addButton) {
				JFileChooser chooser = new JFileChooser(AppContext2.getInstance().getCurrentPath());
				chooser.setMultiSelectionEnabled(true);
				// Each chosen file adds a row named after the file with its last extension
				// removed, e.g. line_12.sgy gives line_12 and data.tar.gz gives data.tar.
				if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					for (File f : chooser.getSelectedFiles())
						model.addRow(new Object[] { f.getName().replaceAll("\\.[^.]*$", ""), f.getAbsolutePath() });
			}
			// Removes one row only, the first selected, even when several are selected.
			if (e.getSource() == removeButton && table.getSelectedRow() >= 0) model.removeRow(table.getSelectedRow());
			// check runs only for the OK button. On failure the dialog stays open with the reason
			// in the status label.
			if (e.getSource() == okButton && check()) {
				valid = true;
				dispose();
			}
			if (e.getSource() == cancelButton) dispose();
		} catch (Exception ex) { ErrorLog.log(ex); }
	}

	protected boolean check() {
		// Commits a cell still being edited so its typed text is in the model before it is tested.
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
		if (model.getRowCount() < 1) return refuse("Add the SEG-Y files.");
		HashSet<String> names = new HashSet<String>();
		for (int i = 0; i < model.getRowCount(); i++) {
			String name = String.valueOf(model.getValueAt(i, 0)).trim(), file = String.valueOf(model.getValueAt(i, 1));
			// A name fails when it has other characters, repeats an earlier row's name
			// (HashSet.add returns false), or already exists under the base directory.
			if (!name.matches("[A-Za-z0-9_-]+") || !names.add(name) || new File(AppContext2.getBaseDir() + name).exists())
				return refuse(name + ": choose a new name of letters, digits, _ and -.");
			// Each file is opened to test it. The first failing row ends the check, so later rows
			// are not examined.
			DataFile dataFile = new DataFile();
			dataFile.open(file);
			if (!dataFile.isValid()) return refuse(file + " is not a valid SEG-Y file");
		}
		try {
			// Parsed only as a test; an empty or non-numeric field throws NumberFormatException.
			getScale();
		} catch (NumberFormatException ex) {
			return refuse("The scale is not a number.");
		}
		return true;
	}

	/**
	 * Shows the message and returns false, so check can return its result directly.
	 */
	protected boolean refuse(String message) {
		statusLabel.setText(message);
		return false;
	}

	// The rows as a table of the columns Name and File.
	public DataTable3 getTable() throws Exception {
		DataTable3 result = new DataTable3();
		int name = result.addColumn("Name", ColumnType.Text), file = result.addColumn("File", ColumnType.Text);
		for (int i = 0; i < model.getRowCount(); i++) {
			int row = result.addRow();
			// Names are trimmed as check tested them; file paths are taken as they stand.
			result.setText(row, name, String.valueOf(model.getValueAt(i, 0)).trim());
			result.setText(row, file, String.valueOf(model.getValueAt(i, 1)));
		}
		return result;
	}

	public KindSelection getKindSelection() {
		return kindSelection;
	}

	public OwnerSelection getOwnerSelection() {
		return ownerSelection;
	}

	public String getModelPath() {
		return modelPathField.getText().trim();
	}

	/**
	 * Parses the field on each call, so it throws NumberFormatException if the text is not a
	 * number; check has already tested it when valid is true.
	 */
	public float getScale() {
		return Float.parseFloat(scaleField.getText().trim());
	}
}
