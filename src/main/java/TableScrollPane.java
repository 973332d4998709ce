import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Wraps a gridded JTable in a scroll pane with both scrollbars always visible. setColumnWidth pins
 * a column's preferred and minimum widths.
 */
public class TableScrollPane extends JScrollPane {
	
	protected JTable table = new JTable();
	public JTable getTable() {
		return this.table;
	}
	
	
	public TableScrollPane() {
		try {		
			this.table.setGridColor(Color.LIGHT_GRAY);
			this.table.setShowGrid(true);
			// With auto-resize off, columns keep their own widths and the horizontal scrollbar
			// handles any overflow, rather than columns being squeezed to fit.
			this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);			
			this.setViewportView(this.table);
			
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
	
	
	public void setColumnWidth(int column, int width) {
		try {
			TableColumnModel columnModel = this.table.getColumnModel();
			// A column index out of range is ignored; for example, column 5 in a 3-column table
			// does nothing.
			if (column < 0 || column >= columnModel.getColumnCount())
				return;
			
			TableColumn col = columnModel.getColumn(column);
			col.setPreferredWidth(width);
			// Setting the minimum width keeps the column from being dragged narrower than width,
			// while the maximum is left alone so the column can still be widened.
			col.setMinWidth(width);

		} catch (Exception e) {
			ErrorLog.log(e);
		}		
	}
}
