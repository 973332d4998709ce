import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

// A window with the project's trace table (AppContext's table source) in a grid.
public class DataViewer {
	public static void show() {
		try {
			DataTable table = AppContext.getInstance().getTableSource().getTable();
			JFrame frame = new JFrame(table.getName());
			// A source table that is not a DataTable3 fails the cast here. The error is logged and
			// no window opens.
			frame.add(new JScrollPane(new JTable(new DataTableModel((DataTable3) table))));
			frame.setSize(600, 400);
			frame.setVisible(true);
		} catch (Exception e) { ErrorLog.log(e); }
	}
}
