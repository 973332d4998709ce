/**
 * Builds a Settings2 calculator from sample points and writes its evaluated results back as a
 * column. The constructor resolves the source column and resets the calculator, each process call
 * adds one (x, y, value) point, and finish calls update(3). recalculate then evaluates the
 * calculator at every row's x and y in upperTable and lowerTable. It stores the float results in a
 * Double column named by fieldName in each table, saves both columns to the data store and
 * refreshes the context.
 */
public class ValueAdjuster extends CalcStep {
    public ValueAdjuster(DataTable table,
                         String apfName,
                         String varName,
                         double limit,
                         double exp,
                         Settings2 calculator) throws Exception {

        try {
            if (table.hasColumn(apfName) == false) {
                // The -999 marker for a missing column makes process return at once, so no points
                // are ever added.
                columnIndex = -999;
            }
            else {
                columnIndex = table.getColumnIndex(apfName);
            }
            valueColumn = columnIndex;
            fieldName = varName;
            this.calculator = calculator;
            // The reset happens once here, before any process call adds points to the calculator.
            this.calculator.reset();
            threshold = limit;
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    public Settings2 getCalculator() {
        return calculator;
    }

    public void recalculate() throws Exception {
        try {
            int tIx = -1;
            // The index that addColumn returns is where each evaluated value for this table is
            // stored.
            tIx = upperTable
                    .addColumn(fieldName, ColumnType.Double);
            for (int rowIx = 0; rowIx < upperTable.getRowCount();
                        ++rowIx) {

                double x = upperTable.getDouble(rowIx, xColumn);
                double y = upperTable.getDouble(rowIx, yColumn);
                float t = calculator.evaluate(x, y);
                upperTable.setDouble(rowIx, tIx, t);
            }

            // update data frame
            AppContext.getInstance().getDataStore().saveColumn(upperTable,
                         fieldName);
            // same for the second table
            int tIx2 = -1;
            tIx2 = lowerTable.addColumn(fieldName, ColumnType.Double);
            for (int i = 0; i < lowerTable.getRowCount(); ++i) {
                double x = lowerTable.getDouble(i, otherXColumn);
                double y = lowerTable.getDouble(i, otherYColumn);
                float t = calculator.evaluate(x, y);
                lowerTable.setDouble(i, tIx2, t);
            }

            // update data frame
            AppContext.getInstance().getDataStore().saveColumn(lowerTable,
                   fieldName);
            AppContext.getInstance().refresh();
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    @Override
    public void process() throws Exception {
        try {
            if (columnIndex < 0) return;

            float adj = data.getFloat(row, columnIndex);
            // A point is skipped when value exceeds threshold or the read number is negative: with
            // a limit of 5, a value of 5 is kept and 5.1 dropped, and a read number of 0 still
            // passes.
            if (value > threshold) return;
            if (adj < 0) return;
            calculator.addPoint(x, y, adj, 1f);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    @Override
    public void finish() throws Exception {
        try {
            calculator.update(3);
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    protected double         threshold;
    protected String         fieldName;
    protected int            columnIndex;
    protected Settings2 calculator;
}
