import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

// The level profiles of a correction model (Config2) as a table to edit, a row per level: its numbers a, b, c, d
// (ProfileConfirmDialog). Not LwrsWidget's ProfilePanel.
public class LevelProfilePanel extends JPanel
{
	protected Config2 config;
	protected JTable table;
	protected AbstractTableModel model = new AbstractTableModel() {
		// With no config, for example after release, the table has no rows.
		public int getRowCount() { return config == null ? 0 : config.getCount(); }
		public int getColumnCount() { return 5; }
		// Column 0 is the level number and columns 1 to 4 are headed a, b, c, d.
		public String getColumnName(int c) { return c == 0 ? "Level" : "" + "abcd".charAt(c - 1); }
		public boolean isCellEditable(int r, int c) { return c > 0; }
		public Object getValueAt(int r, int c)
		{
			double[] p = config.layers.get(r);
			// Levels show 1-based, and a profile with fewer than four numbers shows 0.0 in the
			// missing columns.
			return c == 0 ? (Object) (r + 1) : (Object) (c - 1 < p.length ? p[c - 1] : 0.0);
		}
		public void setValueAt(Object value, int r, int c)
		{
			// setValue gets the 1-based level and the 0-based number index; text that does not
			// parse is logged and the config is left unchanged.
			try { config.setValue(r + 1, c - 1, Double.parseDouble(value.toString().trim())); } catch (Exception e) { ErrorLog.log(e); }
		}
	};

	public LevelProfilePanel(Config2 config, MainFrame parent)
	{
		super(new BorderLayout());
		this.config = config;
		table = new JTable(model);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void reload() { model.fireTableStructureChanged(); }

	/** ends an edit still open in the table, so that the model holds it */
	public void commitEdits()
	{
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
	}

	public void release()
	{
		// After this the model reports no rows, so the table shows nothing.
		config = null;
		model.fireTableDataChanged();
	}
}
