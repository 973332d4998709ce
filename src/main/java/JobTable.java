/*
 * Shows every job in the document cache as a table row. The stop column is the only editable cell,
 * and its checkbox editor reloads all rows from the cache when an edit ends.
 */
import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/** The background jobs of the cache, one row each; a running job that has gone stale is stopped from its button. */
public class JobTable extends JPanel implements CellEditorListener {
  static final int STOP_COLUMN = 4;
  /**
   * The last header is blank; the cell under it holds the job's SessionSnapshot itself.
   */
  DefaultTableModel model = new DefaultTableModel(new Object[] { "Job", "State", "Progress", "Started", "" }, 0) {
    @Override
    public boolean isCellEditable(int row, int column) {
      return column == STOP_COLUMN;
    }
  };
  JTable table = new JTable(model);

  public JobTable() {
    super(new BorderLayout());
    CheckBoxCellEditor editor = new CheckBoxCellEditor(new JCheckBox());
    editor.addCellEditorListener(this);
    table.getColumnModel().getColumn(STOP_COLUMN).setCellEditor(editor);
    add(new JScrollPane(table), BorderLayout.CENTER);
    refill();
  }

  void refill() {
    // Clears all rows first, so a refill never duplicates jobs.
    model.setRowCount(0);
    DocumentCache cache = DocumentCache.getInstance();
    for (String id : cache.listAll()) {
      SessionSnapshot job = cache.load(id);
      // Ids whose snapshot loads as null are skipped.
      if (job != null) {
        model.addRow(new Object[] { job.getName(), job.getState(), job.getProgress(), job.getStartedAt(), job });
      }
    }
  }

  @Override
  public void editingStopped(ChangeEvent e) {
    refill();
  }

  @Override
  public void editingCanceled(ChangeEvent e) {
  }
}
