/*
 * A panel with an open button and an optional format button over a table of header words. Both
 * buttons go to one handler, which asks for a path titled with the pressed button's text. The
 * format button loads a field list into the record format and shows the field count. The open
 * button opens the file, clears the table and, when the file is valid, lists its first trace
 * header.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.ByteBuffer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

// The scan's file tab: opens a SEG-Y file to show the words of its first trace header (to find the bytes of
// the fields) and loads the record format, a field list "group name byte type" a line.
public class FileBrowser extends JPanel implements ActionListener {
	protected DataFile file;
	protected RecordFormat format;
	protected JButton openButton = new JButton("Open SEG-Y file");
	protected JButton formatButton = new JButton("Load record format");
	protected JLabel statusLabel = new JLabel(" ");
	protected DefaultTableModel words = new DefaultTableModel(new String[] { "Byte", "Short", "Int" }, 0);

	public FileBrowser(DataFile file, RecordFormat format, boolean formatEditable) {
		super(new BorderLayout());
		this.file = file;
		this.format = format;
		JPanel buttons = new JPanel();
		buttons.add(openButton);
		openButton.addActionListener(this);
		if (formatEditable) {
			buttons.add(formatButton);
			formatButton.addActionListener(this);
		}
		buttons.add(statusLabel);
		add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(words)), BorderLayout.CENTER);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			String path = FileChooser.chooseOpenFile(e.getSource() == openButton ? openButton.getText() : formatButton.getText());
			// A null path ends the action with nothing changed.
			if (path == null) return;
			if (e.getSource() == formatButton) {
				format.load(path);
				statusLabel.setText(format.getFields().getFields().size() + " fields");
				return;
			}
			file.open(path);
			// The table is cleared before the validity check, so an invalid file leaves no rows
			// from an earlier one.
			words.setRowCount(0);
			if (!file.isValid()) {
				statusLabel.setText(path + " is not a valid SEG-Y file");
				return;
			}
			statusLabel.setText(file.getRecordCount() + " traces");
			ByteBuffer h = file.readTraceHeader(0);
			// Steps every 2 bytes and shows the short and int starting there, with a 1-based byte
			// number; at + 4 <= 240 stops at offset 236, giving 119 rows.
			for (int at = 0; at + 4 <= Exporter.HEADER_BYTES; at += 2) words.addRow(new Object[] { at + 1, h.getShort(at), h.getInt(at) });
		} catch (Exception ex) { ErrorLog.log(ex); }
	}
}
