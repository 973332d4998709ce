import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Loads a trace table from a comma-separated text file.
 *
 * <p>The header row names the columns. A two-character suffix on a column name
 * selects the column type; without a matching suffix the column is a float.
 * Data rows are handed to a {@link TableWriter} in batches of 1000 rows, a
 * progress message is written every 10000 rows, and a TraceTableReloaded event
 * is published when loading is done.
 */
public class TraceTableLoader extends BaseTask {

    private static final String[] strings;

    // String literals are stored XOR-encoded with a repeating five-value key.
    static {
        String[] encoded = {
            ")\r\u0016ru\u0011\u0010\u0016u0E\u0016\u0016t9\u0000", ":\u0006", "\u0011\u0003\u0015z0\u0016", "\u0011\u0010\u0016u0\u0016", "H[N/l", ":\u0004", "\u0011\u0010\u0016u0\u0016", "1\n\u00126!\u0017\u0003\u0014su\u0011\u0003\u0015z0E\u0004\u001ez0E\u000b\u000460\u0008\u0012\u0003o", ")\r\u0016ru\u0011\u0010\u0016u0E\u0016\u0016t9\u0000", "K\u0001\u0004`", "7\r\u0000eu\u0017\u0007\u0016roE", "7\u0007\u0016r<\u000b\u0005Wb'\u0004\u0001\u00126!\u0004\u0000\u001bs", "1\u0010\u0016u0E\u0016\u0016t9\u0000B\u0011\u007f9\u0000B\u0019y!E\u0004\u0018c;\u0001", ":\u000b", "\u0011\u0010\u0016u01\u0003\u0015z0"
        };
        String[] decoded = new String[encoded.length];
        for (int pos = 0; pos < encoded.length; pos++) {
            char[] chars = encoded[pos].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 101;
                        break;
                    case 1:
                        key = 98;
                        break;
                    case 2:
                        key = 119;
                        break;
                    case 3:
                        key = 22;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            decoded[pos] = new String(chars).intern();
        }
        strings = decoded;
    }

    public TraceTableLoader() {
        enabled = true;
        name = TraceTableLoader.strings[0];
        modal = false;
        flags = 512;
    }

    @Override
    protected void initialize() {
    }

    @Override
    public boolean execute(final TextWriter textWriter) {
        int debug = RunState.abortLoops;
        try {
            final String tableName = SettingsStore2.getString(TraceTableLoader.strings[14], TraceTableLoader.strings[6]);
            final AppContext apper = AppContext.getInstance();
            final String dir = FileUtil.combine(apper.getDataDirectory(), TraceTableLoader.strings[2]);
            final String fqn = dir + "/" + tableName + TraceTableLoader.strings[9];
            if (!FileUtil.exists(fqn)) {
                this.errorMessage = TraceTableLoader.strings[12];
                return false;
            }
            textWriter.writeText(TraceTableLoader.strings[11]);
            final BufferedReader reader = new BufferedReader(new FileReader(fqn));
            String buf = reader.readLine();
            if (buf == null) {
                reader.close();
                JOptionPane.showMessageDialog(null, TraceTableLoader.strings[7], TraceTableLoader.strings[8], JOptionPane.ERROR_MESSAGE);
                return false;
            }
            final String scratchDir = apper.getDataDirectory() + "/" + TraceTableLoader.strings[3];
            apper.beginUpdate();
            FileUtil.createDirectories(scratchDir);
            final String pdir = FileUtil.combine(apper.getDataDirectory(), TraceTableLoader.strings[3]);
            final DataTable3 table = new DataFactory();
            table.setName(TraceTableLoader.strings[6]);
            final ArrayList<String> tokens = NameValidator.tokenize(buf, true);
            final ColumnType[] ctypes = new ColumnType[tokens.size()];
            int k = 0;
            for (final String token : tokens) {
                ColumnType type = ColumnType.Float;
                String colName = token;
                if (token.endsWith(TraceTableLoader.strings[1])) {
                    type = ColumnType.Double;
                    colName = token.substring(0, token.length() - 2);
                }
                if (token.endsWith(TraceTableLoader.strings[5])) {
                    type = ColumnType.Float;
                    colName = token.substring(0, token.length() - 2);
                }
                if (token.endsWith(TraceTableLoader.strings[13])) {
                    type = ColumnType.Int;
                    colName = token.substring(0, token.length() - 2);
                }
                table.addColumn(colName, type);
                ctypes[k++] = type;
                if (debug != 0) {
                    break;
                }
            }
            final TableWriter tw = new TableWriter(pdir, TraceTableLoader.strings[6], table, 8);
            buf = reader.readLine();
            int records = 0;
            while (buf != null) {
                final ArrayList<String> fields = NameValidator.split(buf, ',');
                final int row = table.addRow();
                k = 0;
                while (k < fields.size()) {
                    final String field = fields.get(k);
                    // Missing or empty cells are filled with a placeholder value.
                    Label_0730: {
                        if (field != null) {
                            if (!field.isEmpty()) {
                                table.setText(row, k, field);
                                if (debug == 0) {
                                    break Label_0730;
                                }
                            }
                            table.setText(row, k, TraceTableLoader.strings[4]);
                            if (debug == 0) {
                                break Label_0730;
                            }
                        }
                        table.setText(row, k, TraceTableLoader.strings[4]);
                    }
                    ++k;
                    if (debug != 0) {
                        break;
                    }
                }
                buf = reader.readLine();
                if (table.getRowCount() >= 1000) {
                    tw.write(table);
                    table.clearRows();
                }
                if (++records % 10000 == 0) {
                    textWriter.writeText(TraceTableLoader.strings[10] + Integer.toString(records));
                }
                if (debug != 0) {
                    break;
                }
            }
            if (table.getRowCount() >= 1) {
                tw.write(table);
                table.clearRows();
            }
            tw.close(null);
            reader.close();
            apper.endUpdate();
            EventBus.post(EventType.TraceTableReloaded, null, null);
            return true;
        }
        catch (Exception e2) {
            ErrorLog.log(e2);
            AppContext.getInstance().endUpdate();
            this.errorMessage = e2.getMessage();
            this.failed = true;
            return false;
        }
    }
}
