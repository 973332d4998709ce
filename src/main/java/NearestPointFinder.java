public class NearestPointFinder {
    private static final String[] STRINGS;

    static {
        String[] encoded = { "Y\u0017\u0013\u0014\u001be\r", "X\u0006\u0011\u0005\u001b|\u0006\u00003\u0006k\u0017\u001b\u000f\u001c", "S", "R", "Y\u000c\u0007\u0012\u0011o0\u0006\u0001\u0006c\u000c\u001c" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // each character is masked with a repeating five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public static void selectNearestPoints(DataTable2 selection, double refX, double refY, double maxDistance, int maxCount) {
        boolean breakFlag = Flags.breakFlag;

        try {
            selection.setModified(false);

            AppContext context = AppContext.getInstance();

            int index;
            double maxDistanceSq;
            long nearestRows[];
            double bestDistances[];

            maxDistanceSq = maxDistance * maxDistance;
            index = 0;

            nearestRows = new long[maxCount];
            bestDistances = new double[maxCount];

            {
                DataTable data =
                        context.getTableSource().getTable();

                int sourceStationCol = data.getColumnIndex(STRINGS[4]);
                int receiverStationCol = data.getColumnIndex(STRINGS[1]);

                DataTable3 tableA =
                        context.getFirstTable();
                CodeMapper mapA =
                        context.getFirstMapper();

                int colIdA = tableA.getColumnIndex(STRINGS[0]);
                int xColA = tableA.getColumnIndex(STRINGS[3]);
                int yColA = tableA.getColumnIndex(STRINGS[2]);

                DataTable3 tableB =
                        context.getSecondTable();
                CodeMapper mapB =
                        context.getSecondMapper();

                int colIdB = tableB.getColumnIndex(STRINGS[0]);
                int xColB = tableB.getColumnIndex(STRINGS[3]);
                int yColB = tableB.getColumnIndex(STRINGS[2]);

                int row = 0;

                while (row < data.getRowCount()) {
                    int rowA = mapA.get(data.getInt(row, sourceStationCol));
                    int rowB = mapB.get(data.getInt(row, receiverStationCol));

                    boolean missing = false;

                    try {
                        missing = tableA.isMissing(rowA, colIdA) || tableB.isMissing(rowB, colIdB);
                    } catch (Exception e) {
                        throw e;
                    }

                    if (!missing) {
                        double xA;
                        double x2;
                        double yA;
                        double y2;

                        xA = tableA.getDouble(rowA, xColA);
                        yA = tableA.getDouble(rowA, yColA);
                        x2 = tableB.getDouble(rowB, xColB);
                        y2 = tableB.getDouble(rowB, yColB);

                        double x1 = 0.5 * (xA + x2);
                        double y1 = 0.5 * (yA + y2);
                        double dx = x1 - refX;
                        double dy = y1 - refY;

                        if (dx * dx + dy * dy < maxDistanceSq) {
                            double distance = Math.sqrt((x2 - xA) * (x2 - xA) + (y2 - yA) * (y2 - yA));

                            boolean full = index >= maxCount;

                            try {
                                if (!full) {
                                    nearestRows[index] = row;
                                    bestDistances[index] = distance;
                                    index++;
                                }

                                // with the flag set, the replacement step also runs after appending
                                if (full || breakFlag) {
                                    int maxOrder = 0;
                                    double largest = 0;
                                    int i = 0;

                                    while (i < maxCount) {
                                        if (bestDistances[i] > largest) {
                                            largest = bestDistances[i];
                                            maxOrder = i;
                                        }

                                        i++;
                                        if (breakFlag) break;
                                    }

                                    try {
                                        if (distance < largest) {
                                            bestDistances[maxOrder] = distance;
                                            nearestRows[maxOrder] = row;
                                        }
                                    } catch (Exception e) {
                                        throw e;
                                    }
                                }
                            } catch (Exception ex) {
                                throw ex;
                            }
                        }
                    }

                    row++;
                    if (breakFlag) break;
                }

                if (index < 1) return;

                SampleBuffer orderStore;

                {
                    orderStore = new SampleBuffer();

                    int found;

                    found = 0;

                    while (found < index) {
                        orderStore.set(found, nearestRows[found]);
                        found++;
                        if (breakFlag) break;
                    }

                    data.select(selection, orderStore, index);
                    context.process(selection, true, true);
                    context.process(selection, false, false);
                }
                return;
            }
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

}
