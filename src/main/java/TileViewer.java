import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTable;

// Simple viewer of the tile records GridTileBuilder wrote: each table file of the folder in a frame on the main window
public class TileViewer {
	public TileViewer(String folder) {
		try {
			javax.swing.JFrame frame = AppContext2.getInstance().getFrame();
			// Each table file becomes its own records and its own frame.
			for (String path : FileUtil.listFiles(folder, true)) {
				DataTable3 table = new DataFactory();
				table.readFile(path);
				// the records become the program's current records, handed over in batches
				TableWriter records = new TableWriter(folder, table.getName(), table, 8);
				records.write(table);
				StepRunner runner = new StepRunner(records);
				runner.reset();
				while (runner.advance(false, true)) ;
				// Without a MainFrame the records are still processed; only the view is skipped.
				if (!(frame instanceof MainFrame)) continue;
				ContentFrame view = new ContentFrame(new JScrollPane(new JTable(new DataTableModel(table))), new File(path).getName());
				((MainFrame) frame).getDesktop().add(view);
				view.setVisible(true);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
