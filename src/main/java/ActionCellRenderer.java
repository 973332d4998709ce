import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

// Shows a table cell as a button labelled with the cell's value (the action CheckBoxCellEditor runs on a click)
public class ActionCellRenderer extends JButton implements TableCellRenderer {
	/**
	 * Opaque, so the button paints its background and the table's selection colours show.
	 */
	public ActionCellRenderer() {
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// A null cell value shows as an empty label.
		setText(value == null ? "" : value.toString());
		return this;
	}
}
