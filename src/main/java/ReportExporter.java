import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Date;

public class ReportExporter extends BaseTask {
    public ReportExporter() {
        enabled = true;
        name = stringTable[12];
        modal = false;
        flags = 512;
    }

    protected BufferedWriter openWriter() {
        try {
            String date = new Date().toString();
            String sectionTitle = String.format(stringTable[4],
                    fieldName);
            String infoLine1 = stringTable[1];
            String dateLine = stringTable[9] + date;
            String emptyLine1 = "";
            String infoLine2 = stringTable[7] + "";
            String infoLine3 = stringTable[3] + "";
            String emptyLine2 = "";
            String textLine1 = stringTable[0];
            String textLine2 = stringTable[6];
            String textLine3 = stringTable[5];
            String emptyLine3 = "";
            String textLine4 = stringTable[2];
            String titleLine = sectionTitle;
            BufferedWriter bw =
                new BufferedWriter(new FileWriter(filePath));
            bw.write(stringTable[8]);
            bw.newLine();
            bw.write(infoLine1);
            bw.newLine();
            bw.write(dateLine);
            bw.newLine();
            bw.write(emptyLine1);
            bw.newLine();
            bw.write(infoLine2);
            bw.newLine();
            bw.write(infoLine3);
            bw.newLine();
            bw.write(emptyLine2);
            bw.newLine();
            bw.write("");
            bw.newLine();
            bw.write(textLine1);
            bw.newLine();
            bw.write(textLine2);
            bw.newLine();
            bw.write(textLine3);
            bw.newLine();
            bw.write(emptyLine3);
            bw.newLine();
            bw.write(textLine4);
            bw.newLine();
            bw.write(titleLine);
            bw.newLine();
            bw.write("");
            bw.newLine();
            bw.write(stringTable[8]);
            bw.newLine();
            return bw;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    public String fieldName = "";
    public String filePath = "";

    @Override
    public boolean execute(TextWriter writer) {
        try {
            final String dataTableName =
                    stringTable[19];
            AppContext context = AppContext.getInstance();
            // check key field
            if (!context.getTableSource().getTable().
                        hasColumn(stringTable[25])) {
                failed = true;
                errorMessage = stringTable[20];
                return false;
            }
            // check value field
            if (!context.getTableSource().getTable().
                        hasColumn(fieldName)) {
                failed = true;
                errorMessage = stringTable[20];
                return false;
            }
            // check field formats
            int vColIndex = context.getTableSource().getTable().getColumnIndex(
                    fieldName);
            ColumnType valueType = context.getTableSource().getTable().getColumnType(vColIndex);
            boolean isNumeric = false;
            if (valueType == ColumnType.Int) isNumeric = true;
            if (valueType == ColumnType.Short) isNumeric = true;
            // determine range
            int rangeStart = SettingsStore2.getInt(
                    stringTable[23], -99999);
            int rangeEnd = SettingsStore2.getInt(
                    stringTable[17], -99999);
            if (rangeStart >= rangeEnd) {
                failed = true;
                errorMessage = stringTable[21];
                return false;
            }
            // get data
            DataTable3 table =
                context.getDataStore().query(stringTable[15],
                                  dataTableName, 2000000);
            int ixC0 = table.getColumnIndex(
                    stringTable[24]);
            int ixC1 = table.getColumnIndex(
                    stringTable[22]);
            int ixC2 = table.getColumnIndex(
                    stringTable[18]);
            int ixC3 = table.getColumnIndex(
                    stringTable[14]);

            // write one block of lines per row
            DataTable2 resTable = new DataTable2();
            BufferedWriter w = openWriter();

            for (int rowIx = 0; rowIx < table.getRowCount();
                    ++rowIx) {

                int elevation = table.getInt(rowIx, ixC0);
                int station = table.getInt(rowIx, ixC1);
                table.getInt(rowIx, ixC2);
                int recordKey = table.getInt(rowIx, ixC3);

                resTable.clear(false);
                context.loadRecords(resTable,
                        recordKey, false);

                final String GROUP = stringTable[16];

                CodeMapper seqMap = new CodeMapper();
                int keyField = -1;
                keyField = resTable.getSchema().findColumn(GROUP,
                        stringTable[25]);

                int valueField = -9999;
                valueField = resTable.getSchema().findColumn(GROUP,
                        fieldName);

                int skipColumn = -9999;
                if (resTable.getSchema().hasColumn(GROUP,
                    stringTable[13])) {

                    skipColumn = resTable.getSchema().findColumn(GROUP,
                        stringTable[13]);
                }

                w.write(String.format(rowFormat, station, elevation));
                w.newLine();

                for (int i = 0; i < resTable.getRowCount(); ++i) {
                    int key = resTable.getRecord(i).getValues().getInt(keyField);
                    seqMap.put(key, i);
                }

                for (int code = rangeStart;
                            code <= rangeEnd; ++code) {

                    boolean good = false;
                    // is the code present in the map
                    if (seqMap.contains(code)) {
                        boolean skip = false;
                        int recordIx = seqMap.get(code);
                        Record rec = resTable.getRecord(recordIx);
                        if (skipColumn >= 0) {
                          skip = rec.getValues().getBool(skipColumn);
                        }
                        if (skip == false) {
                            int value =
                                resTable.getRecord(recordIx).getValues().getInt(valueField);

                            if (value > -9998) {
                                w.write(String.format(valueFormat, Integer.toString(value)));
                                w.newLine();
                                good = true;
                            }
                        }
                    }
                    if (!good) {
                        w.write(String.format(emptyFormat));
                        w.newLine();
                    }
                }

                writer.writeNumber(100.0 * rowIx / table.getRowCount());
            }
            w.close();
            return true;
        }
        catch (Exception ex) {
            ErrorLog.log(ex);
            errorMessage = ex.getMessage();
            failed = true;
            return false;
        }
    }

    @Override
    protected void initialize() {}

    protected String rowFormat = stringTable[10];
    protected String valueFormat = stringTable[11];
    protected String defaultFormat = stringTable[11];
    protected String emptyFormat = "";

    private static final String[] stringTable;

    static {
        String[] encoded = { "EV0k[xL&?\u001d}W;.\u001d~Xu.\\rVu.SeL,kZxH08\u001dxJ&kN~K'(X1M!*IxQ;k\\\u007fZu.QtH4?T~Py", "C[%$Oe\u001e:-\u001dp\u001e'.^~L1k[x[9/\u001d~H09\u001dp\u001e'*Sv[u$[1]:/Xb", "G_9>Xb\u0004", "^N09\\eQ'q\u001d", "WW0'Y+\u001ep8", "~Lu*S1[8;Ih\u001e9\"St\u001e\"#Xc[u?Ut\u001e0%IcGu#\\b\u001e;$\u001dg_9>X1X:9\u001deV0k^~Z0e", "eV0%\u001d~P0kQxP0kMtLu9Xr[<=Xc\u001e&?\\eW:%\u001d~Xu?Ut\u001e'*Sv[okIy[u-TtR1lN1H4'Ht\u0012", "AL:!XrJok", "<\u0013xf\u0010<\u0013xf\u0010<\u0013xf\u0010<\u0013xf\u0010<\u0013xf\u0010<\u0013xf\u0010<\u0013xf\u0010<\u0013xf\u0010", "U_!.\u00071", "Bj\u0014\u001ft^punY1{\u0019\u000ekPj\u001c\u0004s1\u001b1", "4M", "TF%$Oe\u001e'.M~L!", "u[9.ItZ", "BJ4?T~P", "BJ4?T~P", "y[4/Xc", "c[%$Oer48IRQ1.", "I", "B{\u0019\u000e~E\u001e\u007fk{Cq\u0018k\u001fBJ4?T~PwkrCz\u0010\u0019\u001dSguine_!\"R\u007f\u001c", "EV0kOt]:9Yb\u001e9*^z\u001e!#X1U02\u001d~Lu?Ut\u001e#*Qd[u-TtR1", "EV0k^~Z0kOpP2.\u001dxMu.PaJ,", "BJ4?T~P", "c[%$Oex<9Ne}:/X", "TR0=\\eW:%", "C[6.Tg['\u0018IpJ<$S" };
        stringTable = new String[encoded.length];
        for (int n = 0; n < encoded.length; ++n) {
            stringTable[n] = decode(encoded[n]);
        }
    }

    // reverses the position-dependent XOR applied to the stored strings
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int k = 0; k < chars.length; ++k) {
            int mask;
            switch (k % 5) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 75;
                    break;
                default:
                    mask = 61;
                    break;
            }
            chars[k] = (char) (chars[k] ^ mask);
        }
        return new String(chars).intern();
    }
}
