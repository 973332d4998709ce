/**
 * Derives a maximum and a minimum result column from four value columns
 * of each lookup table.
 */
public class DualColumnCalculator {

    /**
     * Recomputes the second lookup table, then the first. Each recalculate call logs its own
     * failures, so this catch only sees exceptions from fetching the context or a table.
     */
    public static void recalculateAll() {
        try {
            recalculate(AppContext.getInstance().getSecondTable());
            recalculate(AppContext.getInstance().getFirstTable());
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    /**
     * Looks up four source columns by name and adds two Double result columns. For every row it
     * writes the larger of two derived values to the first result column and the smaller to the
     * second, then registers both columns. A null table or a missing column throws, the exception
     * is logged, and registration is skipped.
     */
    public static void recalculate(DataTable3 dt) {
        int stopFlag = Config2.loopGuard;
        try {
            int ppCol = dt.getColumnIndex(ColumnNames.centerName(1));
            int dlCol = dt.getColumnIndex(ColumnNames.boundName(0));
            int dkCol = dt.getColumnIndex(ColumnNames.boundName(1));
            int drCol = dt.getColumnIndex(ColumnNames.scaleName(1));
            int resultCol1 = dt.addColumn(strings[1], ColumnType.Double);
            int resultCol2 = dt.addColumn(strings[0], ColumnType.Double);
            int rowIdx = 0;
            while (rowIdx < dt.getRowCount()) {
                double valA = dt.getDouble(rowIdx, dlCol);
                double valB = dt.getDouble(rowIdx, dkCol);
                // Clamps A into the range 0.1·B to 0.99·B, which keeps B² − A² positive for
                // positive B so the square root below stays real and nonzero. With B = 100, an A
                // of 150 becomes 99 and an A of 5 becomes 10.
                double clampedA = Math.max(valB * 0.1, valA);
                clampedA = Math.min(valB * 0.99, clampedA);
                double valC = dt.getDouble(rowIdx, drCol);
                double valD = dt.getDouble(rowIdx, ppCol);
                double baseVal = Math.max(1.0, valC);
                // Computes 0.001·base·B·A / √(B² − A²). For example, B = 100, A = 60 and base = 1
                // give √6400 = 80, so the result is 0.001·6000/80 = 0.075.
                double step1 = 0.001 * baseVal * (valB * clampedA) / Math.sqrt(valB * valB - clampedA * clampedA);
                // Both deltas have a floor of 0.001. This keeps the denominators below above zero
                // even when D is at least as large as base.
                double delta = Math.max(0.001, 0.001 * (baseVal + valD));
                double deltaMinus = Math.max(0.001, 0.001 * (baseVal - valD));
                double res1 = step1 * valB / Math.sqrt(step1 * step1 + delta * delta * valB * valB);
                double res2 = step1 * valB / Math.sqrt(step1 * step1 + deltaMinus * deltaMinus * valB * valB);
                // Which result is larger depends on the sign of D, so the pair is ordered
                // explicitly instead of assuming res1 ≥ res2.
                double maxVal = Math.max(res1, res2);
                double minVal = Math.min(res1, res2);
                dt.setDouble(rowIdx, resultCol1, maxVal);
                dt.setDouble(rowIdx, resultCol2, minVal);
                rowIdx++;
                if (stopFlag != 0) break;
            }
            // Registration happens only after every row is written. An exception in the loop skips
            // it.
            AppContext.getInstance().getColumnRegistry().register(dt, strings[1]);
            AppContext.getInstance().getColumnRegistry().register(dt, strings[0]);
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("-\u001bu\u0016J\u0015\u001f");
        decoded[1] = decode("-\u0013c\u0016J\u0015\u001f");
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
                    key = 96;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }
}
