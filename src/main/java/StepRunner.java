/**
 * Feeds records from a TableWriter to the application context in batches. reset creates a fresh
 * buffer, fetches the first and second tables and mappers from AppContext, and rewinds position,
 * so it must run before the grid and layer getters return anything other than null. Each advance
 * clears the buffer, reads up to getBatchSize rows from position, hands them to AppContext.process
 * and moves position forward by the rows actually read. It returns false once position reaches
 * source.getCount(). percentDone divides by the count plus one, so it stays below 100 and never
 * divides by zero; for example, 50 of 99 gives 50.0.
 */
public class StepRunner {

  DataTable2 buffer;

  public DataTable3 getPrimaryGrid() {
    return primaryGrid;
  }

  public CodeMapper getPrimaryLayer() {
    return primaryLayer;
  }

  public DataTable3 getSecondaryGrid() {
    return secondaryGrid;
  }

  public CodeMapper getSecondaryLayer() {
    return secondaryLayer;
  }

  protected TableWriter source;

  protected int position;

  protected DataTable3 primaryGrid, secondaryGrid;

  protected CodeMapper primaryLayer, secondaryLayer;

  public StepRunner(TableWriter source) {

    this.buffer = new DataTable2();

    position = 0;

    this.source = source;
  }

  public void reset() throws Exception {

    try {

      buffer = new DataTable2();

      secondaryGrid = AppContext.getInstance().getSecondTable();
      secondaryLayer = AppContext.getInstance().getSecondMapper();

      primaryGrid = AppContext.getInstance().getFirstTable();
      primaryLayer = AppContext.getInstance().getFirstMapper();

      position = 0;

    } catch (Exception ex) {

      ErrorLog.report(ex);

      throw ex;
    }
  }

  public double percentDone() {

    return 100d * position / (1L + source.getCount());
  }

  public boolean advance(boolean notify,
      boolean repaint) throws Exception {

    try {

      if (position >= source.getCount())

        // Reached end of records.
        return false;

      int remain = source.getBatchSize();

      buffer.clear(false);

      source.read(
          buffer,
          position,
          remain);

      AppContext.getInstance().process(
          buffer,
          notify,
          repaint);

      position += buffer.getRowCount();

      return true;

    } catch (Exception ex) {

      ErrorLog.report(ex);

      throw ex;
    }
  }

  public DataTable2 getBuffer() {
    return buffer;
  }
}
