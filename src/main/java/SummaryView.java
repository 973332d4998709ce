/*
 * Shows a profile's samples in a read-only table: setProfile empties the model and adds one row
 * per sample, and selectRow highlights a row and scrolls it into view.
 */
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

// The samples of a profile in a table: trace, offset, picked velocity and the semblance there
public class SummaryView extends JScrollPane {
	/**
	 * Returning false for every cell keeps the whole table read-only.
	 */
	protected DefaultTableModel model = new DefaultTableModel(new Object[] { "Trace", "Offset (m)", "Velocity (m/s)", "Semblance" }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	protected JTable table = new JTable(model);

	public SummaryView(String title) {
		setViewportView(table);
		if (title != null) setBorder(BorderFactory.createTitledBorder(title));
	}

	public void setProfile(LwrsProfile profile) {
		model.setRowCount(0);
		if (profile == null) return;
		for (LwrsSample s : profile.getSamples()) {
			// A sample with no picks gets empty velocity and semblance cells. Otherwise the
			// semblance is taken at the index of the pick velocity and printed with three decimals
			// in the root locale, so it always uses a dot.
			boolean picked = s.getPickCount() > 0;
			model.addRow(new Object[] { s.position, s.offset, picked ? Math.round(s.pickVelocity) : "",
					picked ? String.format(java.util.Locale.ROOT, "%.3f", s.semblance[s.indexOf(s.pickVelocity)]) : "" });
		}
	}

	public void selectRow(int row) {
		// A negative or too-large row, such as -1, is ignored.
		if (row < 0 || row >= table.getRowCount()) return;
		table.setRowSelectionInterval(row, row);
		table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}
}
