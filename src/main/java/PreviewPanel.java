/*
 * Shows up to the first 100 trace headers of a data file in a table, decoded into fields laid out
 * by the record format. Calling setFile rebuilds the table for another file.
 */
import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

// The scan's preview: the first records of a file read with the record format.
public class PreviewPanel extends JPanel {
	protected RecordFormat format;
	protected DefaultTableModel model = new DefaultTableModel();

	public PreviewPanel(DataFile file, RecordFormat format) {
		super(new BorderLayout());
		this.format = format;
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		setFile(file);
	}

	public void setFile(DataFile file) {
		try {
			DataTable2 records = new DataTable2();
			format.applyTo(records.getSchema());
			// isValid is checked on every pass, so an invalid file gives a table with column names
			// and no rows.
			for (int i = 0; file.isValid() && i < Math.min(100, file.getRecordCount()); i++)
				format.decode(file.readTraceHeader(i), 0, records.addRecord().getValues());
			RowSet fields = records.getSchema();
			String[] names = new String[fields.size()];
			for (int c = 0; c < names.length; c++) names[c] = fields.getField(c).name;
			// Resetting with zero rows and the new names drops the old columns and rows before the
			// new rows are added.
			model.setDataVector(new Object[0][], names);
			for (int r = 0; r < records.getRowCount(); r++) {
				Object[] row = new Object[names.length];
				for (int c = 0; c < names.length; c++) row[c] = records.getRecord(r).getValues().getDouble(c);
				model.addRow(row);
			}
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
