// Batch task that sets one column of the active data table to zero.
// (the trace table's grid column, which Tasks > Import text grid writes)
public class ScanTask extends BaseTask{
  
  /**
   * Index 0 names the column that execute zeroes, and index 1 is the task name shown by the
   * constructor.
   */
  private static final String[] scanLabels = {decode("UQA\u0014"), decode("`F[\u0015M\u0012DZ\u0019]\u0012@G\u001cL_M")};

  // decodes a string literal stored in XOR-masked form
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 50;
          break;
        case 1:
          key = 35;
          break;
        case 2:
          key = 40;
          break;
        case 3:
          key = 112;
          break;
        default:
          key = 57;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  public ScanTask() {
    super();
    enabled = true;
    name = scanLabels[1];
    modal = false;
    flags = 512;
  }
  
  @Override
  protected void initialize() {
    // nothing to set up before the scan runs
  }
  
    @Override
    public boolean execute(TextWriter status) {
        boolean abort = TaskControl.abort;
        try {
            DataTable table
                    = AppContext.getInstance().getTableSource().getTable();
            long rows = table.getRowCount();
            int scanCol = table.getColumnIndex(scanLabels[0]);
            for (long row = 0; row < rows; row++) {
                table.setDouble((int) row, scanCol, 0);
                // Progress is written at rows 0, 100000, 200000 and so on; with 250000 rows, row
                // 200000 reports 80.
                if (row % 100000 == 0) {
                    status.writeNumber(100.0 * (double) row / (double) rows);
                }
                if (abort) {
                    break;
                }
            }
            // Reached after an abort as well, so a partly zeroed table is still marked as
            // modified.
            table.setModifiedFlag(true);
        } catch (Exception e) {
            ErrorLog.report(e);
            // On failure the message and the failed flag are left for the caller, and false is
            // returned.
            errorMessage = e.getMessage();
            failed = true;
            return false;
        }
        return true;
    }
}
