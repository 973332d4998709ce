import java.io.File;
import java.util.logging.Logger;

// Writes a table in batches: each batch's rows are added (as text to the given decimals) to one table of the
// batch's columns, saved on close as <folder>/<name>.tbl.
public class TableWriter {
  protected final String path;
  protected final int decimals;
  protected final DataTable3 out = new DataFactory();

  public TableWriter(String folder, String name, DataTable3 columns, int decimals) throws Exception {
    // Example: folder "out" and name "a" give out/a.tbl where the separator is "/".
    this.path = folder + File.separator + name + ".tbl";
    this.decimals = decimals;
    out.setName(name);
    // Output columns copy the given schema, and batch cells are read by the same index, so every
    // batch must keep this column order.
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
    // Missing folders are created before the file is written.
    new File(path).getParentFile().mkdirs();
    out.writeFile(path);
    if (log != null) log.info(path + ": " + out.getRowCount() + " rows");
  }

  // the rows written so far, read back in batches as records (each column a "header" field)
  public int getCount() {
    return out.getRowCount();
  }

  /**
   * Fixed batch size for readers of getCount and read.
   */
  public int getBatchSize() {
    return 1000;
  }

  public void read(DataTable2 buffer, int from, int count) throws Exception {
    // Adds the columns to the buffer's schema on every call; the row range is clipped to the rows
    // written, so a start past the end adds none.
    for (int c = 0; c < out.getColumnCount(); c++)
      buffer.getSchema().addColumn("header", out.getColumnName(c), out.getColumnType(c));
    for (int r = from; r < Math.min(from + count, out.getRowCount()); r++) {
      Row values = buffer.addRecord().getValues();
      for (int c = 0; c < out.getColumnCount(); c++)
        values.setDouble(c, out.getDouble(r, c));
    }
  }
}
