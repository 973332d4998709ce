/**
 * Recalculates derived columns of a table from related columns.
 */
public class ColumnFormulaUpdater {

    /**
     * Recomputes the two position columns using the mode selected in the application context.
     */
    public static boolean applyFormulas(DataTable2 table) {
        try {
            AppContext appContext = AppContext.getInstance();
            if (appContext.useIndexedPositions()) {
                return applyTraversePositions(table);
            } else {
                return applyGridPositions(table);
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    /**
     * Fills the two position columns from the plotter, looked up by each record's index column.
     */
    public static boolean applyTraversePositions(DataTable2 table) {
        boolean stopFlag = RuntimeFlags.loopGuard;
        try {
            AppContext appCtx = AppContext.getInstance();
            if (table == null) return false;
            if (!table.getSchema().hasColumn(strings[3], strings[11])) return false;

            int col1 = table.getSchema().addColumn(strings[3], strings[7], ColumnType.Double);
            int col2 = table.getSchema().addColumn(strings[3], strings[8], ColumnType.Double);
            int travCol = table.getSchema().findColumn(strings[3], strings[11]);

            Plotter pl1 = appCtx.getPlotter();
            int rowIdx = 0;
            while (rowIdx < table.getRowCount()) {
                Record rec = table.getRecord(rowIdx);
                int traverseIdx = rec.getValues().getInt(travCol);
                double ww1 = pl1.cellToX(traverseIdx);
                double ww2 = pl1.cellToY(traverseIdx);
                rec.getValues().setDouble(col1, ww1);
                rec.getValues().setDouble(col2, ww2);
                rowIdx++;
                if (stopFlag) break;
            }
            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    /**
     * Fills the two position columns by projecting each record's pair of coordinate columns.
     */
    public static boolean applyGridPositions(DataTable2 table) {
        boolean stopFlag = RuntimeFlags.loopGuard;
        try {
            AppContext appCtx = AppContext.getInstance();
            if (table == null) return false;
            if (!table.getSchema().hasColumn(strings[3], strings[9])) return false;
            if (!table.getSchema().hasColumn(strings[3], strings[10])) return false;

            table.getSchema().addColumn(strings[3], strings[6], ColumnType.Double);
            table.getSchema().addColumn(strings[3], strings[0], ColumnType.Double);
            int col1 = table.getSchema().addColumn(strings[3], strings[7], ColumnType.Double);
            int col2 = table.getSchema().addColumn(strings[3], strings[8], ColumnType.Double);
            int vecCol1 = table.getSchema().findColumn(strings[3], strings[9]);
            int vecCol2 = table.getSchema().findColumn(strings[3], strings[10]);

            Projection proj = appCtx.getProjection();
            int rowIdx = 0;
            while (rowIdx < table.getRowCount()) {
                Record rec = table.getRecord(rowIdx);
                int vx = rec.getValues().getInt(vecCol1);
                int vy = rec.getValues().getInt(vecCol2);
                proj.project(vx, vy);
                double ww1 = proj.projectedX;
                double ww2 = proj.projectedY;
                rec.getValues().setDouble(col1, ww1);
                rec.getValues().setDouble(col2, ww2);
                rowIdx++;
                if (stopFlag) break;
            }
            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    /**
     * Stores the averages of the matching values from both sides into two result columns.
     */
    public static boolean applyAveragedCoords(DataTable2 table) {
        boolean stopFlag = RuntimeFlags.loopGuard;
        try {
            AppContext appCtx = AppContext.getInstance();
            if (table == null) return false;
            if (!table.getSchema().hasColumn(strings[4], strings[5])) return false;
            if (!table.getSchema().hasColumn(strings[4], strings[2])) return false;
            if (!table.getSchema().hasColumn(strings[1], strings[5])) return false;
            if (!table.getSchema().hasColumn(strings[1], strings[2])) return false;

            int midpointXCol = table.getSchema().addColumn(strings[3], strings[6], ColumnType.Double);
            int midpointYCol = table.getSchema().addColumn(strings[3], strings[0], ColumnType.Double);
            int sourceXCol = table.getSchema().findColumn(strings[4], strings[5]);
            int sourceYCol = table.getSchema().findColumn(strings[4], strings[2]);
            int receiverXCol = table.getSchema().findColumn(strings[1], strings[5]);
            int receiverYCol = table.getSchema().findColumn(strings[1], strings[2]);

            appCtx.getProjection();
            int rowIdx = 0;
            while (rowIdx < table.getRowCount()) {
                Record rec = table.getRecord(rowIdx);
                double v1 = (rec.getValues().getDouble(sourceXCol) + rec.getValues().getDouble(receiverXCol)) * 0.5;
                double v2 = (rec.getValues().getDouble(sourceYCol) + rec.getValues().getDouble(receiverYCol)) * 0.5;
                rec.getValues().setDouble(midpointXCol, v1);
                rec.getValues().setDouble(midpointYCol, v2);
                rowIdx++;
                if (stopFlag) break;
            }
            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    /**
     * Optionally copies reference values from the lookup tables, then stores the signed
     * product of the two value columns and sets each record's direction from its sign.
     */
    public static void updateWithCorrections(DataTable2 table, boolean useRefData) throws Exception {
        boolean stopFlag = RuntimeFlags.loopGuard;
        try {
            AppContext appCtx = AppContext.getInstance();
            if (!appCtx.isCorrectionEnabled()) return;
            if (table == null) return;
            if (!table.getSchema().hasColumn(strings[4], strings[14])) return;
            if (!table.getSchema().hasColumn(strings[1], strings[14])) return;

            int sourcePolarityCol = table.getSchema().findColumn(strings[4], strings[14]);
            int receiverPolarityCol = table.getSchema().findColumn(strings[1], strings[14]);
            int branchCol = -9999;
            if (table.getSchema().hasColumn(strings[3], strings[13])) {
                branchCol = table.getSchema().findColumn(strings[3], strings[13]);
            }
            int resultCol = table.getSchema().addColumn(strings[3], strings[14], ColumnType.Float);
            DataTable3 firstTable;
            CodeMapper firstMapper;
            int firstKeyCol;
            int firstValueCol;
            DataTable3 secondTable;
            CodeMapper secondMapper;
            int secondKeyCol;
            int secondValueCol;
            if (useRefData) {
                firstTable = appCtx.getFirstTable();
                firstMapper = appCtx.getFirstMapper();
                firstKeyCol = table.getSchema().findColumn(strings[4], strings[15]);
                firstValueCol = firstTable.getColumnIndex(strings[14]);
                secondTable = appCtx.getSecondTable();
                secondMapper = appCtx.getSecondMapper();
                secondKeyCol = table.getSchema().findColumn(strings[1], strings[12]);
                secondValueCol = secondTable.getColumnIndex(strings[14]);
                int rowIdx = 0;
                while (rowIdx < table.getRowCount()) {
                    Record rec = table.getRecord(rowIdx);
                    int code2 = firstMapper.get(rec.getValues().getInt(firstKeyCol));
                    double v2 = firstTable.getDouble(code2, firstValueCol);
                    rec.getValues().setDouble(sourcePolarityCol, v2);
                    int code1 = secondMapper.get(rec.getValues().getInt(secondKeyCol));
                    double v1 = secondTable.getDouble(code1, secondValueCol);
                    rec.getValues().setDouble(receiverPolarityCol, v1);
                    rowIdx++;
                    if (stopFlag) break;
                }
            }
            int rowIdx = 0;
            int sign;
            while (true) {
                if (rowIdx >= table.getRowCount()) return;
                Record rec = table.getRecord(rowIdx);
                sign = 1;
                if (branchCol >= 0) {
                    if (BranchCounter.isSet(rec, branchCol, 1)) {
                        sign = -1;
                        if (stopFlag) sign = 1;
                    } else {
                        sign = 1;
                    }
                }
                double mult = rec.getValues().getDouble(sourcePolarityCol) * rec.getValues().getDouble(receiverPolarityCol) * sign;
                if (mult > 0) {
                    rec.setDirection(1);
                    if (stopFlag) rec.setDirection(-1);
                } else {
                    rec.setDirection(-1);
                }
                rec.getValues().setDouble(resultCol, (double) mult);
                rowIdx++;
                if (stopFlag) break;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[16];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode(new String[] { "{4U\u000f\u0001_3E&", "d8R\u001a\u0007@8C", "o", "b/P\u001c\u000b", "e2D\r\rS", "n", "{4U\u000f\u0001_3E'", "f2B\u0016\u001a_2_'", "f2B\u0016\u001a_2_&", "q/X\u001b6", "q/X\u001b7", "b/P\u0009\u000bD.T6\u0000R8I", "d8R\u001a\u0007@8C,\u001aW)X\u0010\u0000", "t/P\u0011\r^", "f2]\u001e\u001c_)H", "e2D\r\rS\u000eE\u001e\u001a_2_" }[index]);
        }
        strings = decoded;
    }

    // XOR-decodes an obfuscated string literal with a five-value repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }
}
