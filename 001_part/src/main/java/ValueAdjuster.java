public class ValueAdjuster extends CalcStep {
    public ValueAdjuster(DataTable table,
                         String apfName,
                         String varName,
                         double limit,
                         double exp,
                         Settings2 calculator) throws Exception {

        try {
            if (table.hasColumn(apfName) == false) {
                columnIndex = -999;
            }
            else {
                columnIndex = table.getColumnIndex(apfName);
            }
            fieldName = varName;
            this.calculator = calculator;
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
            tIx = ColumnUtil
                    .addColumn(fieldName, ColumnType.Double);
            for (int rowIx = 0; rowIx < ColumnUtil.rowCount();
                        ++rowIx) {

                double x = ColumnUtil.getDouble(rowIx, xColumn);
                double y = ColumnUtil.getDouble(rowIx, yColumn);
                float t = calculator.evaluate(x, y);
                ColumnUtil.setDouble(rowIx, tIx, t);
            }

            // update data frame
            context.dataStore().updateColumn(ColumnUtil,
                         fieldName);
            // same for the second table
            int tIx2 = -1;
            tIx2 = otherTable.addColumn(fieldName, ColumnType.Double);
            for (int i = 0; i < otherTable.rowCount(); ++i) {
                double x = otherTable.getDouble(i, otherXColumn);
                double y = otherTable.getDouble(i, otherYColumn);
                float t = calculator.evaluate(x, y);
                otherTable.setDouble(i, tIx2, t);
            }

            // update data frame
            context.dataStore().updateColumn(otherTable,
                   fieldName);
            context.refresh();
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    @Override
    public void apply() throws Exception {
        try {
            if (columnIndex < 0) return;

            float adj = valueReader.read(currentValues, columnIndex);
            if (currentValue > threshold) return;
            if (adj < 0) return;
            calculator.addPoint(currentX, currentY, adj, 1f);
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
