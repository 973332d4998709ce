import java.io.File;
import java.util.logging.Logger;

// Writes a table in batches: each batch's rows are added (as text to the given decimals) to one table of the
// batch's columns, saved on close as <folder>/<name>.tbl.
public class TableWriter {
  protected final String path;
  protected final int decimals;
  protected final DataTable3 out = new DataFactory();

  public TableWriter(String folder, String name, DataTable3 columns, int decimals) throws Exception {
    this.path = folder + File.separator + name + ".tbl";
    this.decimals = decimals;
    out.setName(name);
    for (int c = 0; c < columns.getColumnCount(); c++)
      out.addColumn(columns.getColumnName(c), columns.getColumnType(c));
  }

  public void write(DataTable3 batch) throws Exception {
    for (int r = 0; r < batch.getRowCount(); r++) {
      int row = out.addRow();
      for (int c = 0; c < out.getColumnCount(); c++)
        out.setText(row, c, batch.formatCell(r, c, decimals));
    }
  }

  public void close(Logger log) throws Exception {
    out.writeFile(path);
    if (log != null) log.info(path + ": " + out.getRowCount() + " rows");
  }
}
