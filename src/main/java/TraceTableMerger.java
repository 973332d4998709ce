/**
 * Pairs rows of a table by their key columns.
 *
 * <p>Rows of the left table that share the same key triple are combined into
 * rows of the merged table. Rows of the right table are collected into groups,
 * and a row whose key triple is known from the left table is added to its group.
 *
 * <p>If a required key column is missing, {@link #getError()} returns a message.
 * {@link #isLoaded()} is true only when the merge ran to the end.
 */
public class TraceTableMerger
{
    protected boolean loaded;
    protected String error;
    protected DataTable3 leftTable;
    protected DataTable3 rightTable;
    protected DataTable3 mergedTable;
    protected int leftLineKey;
    protected int primaryKey;
    protected int secondaryKey;
    protected int rightLineKey;
    protected int rightPrimaryKey;
    protected int rightSecondaryKey;
    protected IndexMap<Integer> rowIndex;
    protected IndexMap<IndexedValues> groups;
    protected IndexMap<String> values;
    private static final String[] strings;

    // String literals are stored XOR-encoded with a repeating five-value key.
    static {
        String[] encoded = {
            "bF]Rz\u0010[[XbU\u000fR[}\u0010AU\u001a]DNNSa^\u000fYUbEBT", "|FT_", "}JH]kT\u000fNHoSJI", "c[[Ng_A", "|J\\NXQCO_", "w]UO~", "sG[T`UC", "|FT_", "bF]Rz\u0010[[XbU\u000fR[}\u0010AU\u001aMXNTTk\\\u000fYUbEBT", "bF]RzfNHSoRC_", "fNHSoRC_", "fNVOk", "sG[T`UC", "|J\\N.DNXVk\u0010G[I.^@\u001aizQ[SU`\u0010LUV{]A", "|J\\NXQ]S[l\\J", "bF]RzfNVOk", "c[[Ng_A", "bF]Rz\u0010[[XbU\u000fR[}\u0010AU\u001aBYA_\u001am_COW`"
        };
        String[] decoded = new String[encoded.length];
        for (int pos = 0; pos < encoded.length; pos++) {
            char[] chars = encoded[pos].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 48;
                        break;
                    case 1:
                        key = 47;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 58;
                        break;
                    default:
                        key = 14;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            decoded[pos] = new String(chars).intern();
        }
        strings = decoded;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public String getError() {
        return this.error;
    }

    public DataTable3 getMergedTable() {
        return this.mergedTable;
    }

    public IndexMap<IndexedValues> getGroups() {
        return this.groups;
    }

    public TraceTableMerger(final DataTable3 left, final DataTable3 right, final IndexMap<String> values) {
        int debug = MergeState.abortLoops;
        this.loaded = false;
        this.error = "";
        this.leftLineKey = -9999;
        this.primaryKey = -9999;
        this.secondaryKey = -9999;
        this.rightLineKey = -9999;
        this.rightPrimaryKey = -9999;
        this.rightSecondaryKey = -9999;
        this.rowIndex = new IndexMap<Integer>();
        this.groups = new IndexMap<IndexedValues>();
        try {
            this.values = values;
            this.leftTable = left;
            this.rightTable = right;
            this.mergedTable = new DataFactory();
            this.mergedTable.setName(TraceTableMerger.strings[2]);
            final int leftSec = this.mergedTable.addColumn(TraceTableMerger.strings[7], ColumnType.Int);
            final int prim = this.mergedTable.addColumn(TraceTableMerger.strings[16], ColumnType.Int);
            final int sec = this.mergedTable.addColumn(TraceTableMerger.strings[6], ColumnType.Int);
            final int leftVar = this.mergedTable.addColumn(TraceTableMerger.strings[14], ColumnType.Text);
            final int leftVal = this.mergedTable.addColumn(TraceTableMerger.strings[4], ColumnType.Int);
            final int rightVar = this.mergedTable.addColumn(TraceTableMerger.strings[9], ColumnType.Text);
            final int rightVal = this.mergedTable.addColumn(TraceTableMerger.strings[15], ColumnType.Int);
            if (!this.leftTable.hasColumn(TraceTableMerger.strings[16])) {
                this.error = TraceTableMerger.strings[13];
                return;
            }
            if (!this.rightTable.hasColumn(TraceTableMerger.strings[3])) {
                this.error = TraceTableMerger.strings[0];
                return;
            }
            this.primaryKey = this.leftTable.getColumnIndex(TraceTableMerger.strings[16]);
            this.rightPrimaryKey = this.rightTable.getColumnIndex(TraceTableMerger.strings[3]);
            this.secondaryKey = -9999;
            this.rightSecondaryKey = -9999;
            if (this.leftTable.hasColumn(TraceTableMerger.strings[6])) {
                if (!this.rightTable.hasColumn(TraceTableMerger.strings[12])) {
                    this.error = TraceTableMerger.strings[8];
                    return;
                }
                this.secondaryKey = this.leftTable.getColumnIndex(TraceTableMerger.strings[6]);
                this.rightSecondaryKey = this.rightTable.getColumnIndex(TraceTableMerger.strings[12]);
            }
            this.leftLineKey = -9999;
            this.rightLineKey = -9999;
            if (this.leftTable.hasColumn(TraceTableMerger.strings[7])) {
                if (!this.rightTable.hasColumn(TraceTableMerger.strings[1])) {
                    this.error = TraceTableMerger.strings[17];
                    return;
                }
                this.leftLineKey = this.leftTable.getColumnIndex(TraceTableMerger.strings[7]);
                this.rightLineKey = this.rightTable.getColumnIndex(TraceTableMerger.strings[1]);
            }
            final int varColumn = this.leftTable.getColumnIndex(TraceTableMerger.strings[10]);
            final int valColumn = this.leftTable.getColumnIndex(TraceTableMerger.strings[11]);
            int i = 0;
            while (i < this.leftTable.getRowCount()) {
                int leftSecVal = 0;
                final int primaryVal = this.leftTable.getInt(i, this.primaryKey);
                int secondaryVal = 0;
                if (this.secondaryKey >= 0) {
                    secondaryVal = this.leftTable.getInt(i, this.secondaryKey);
                }
                if (this.leftLineKey >= 0) {
                    leftSecVal = this.leftTable.getInt(i, this.leftLineKey);
                }
                Label_0602: {
                    if (this.rowIndex.contains(leftSecVal, primaryVal, secondaryVal)) {
                        final int k = this.rowIndex.get(leftSecVal, primaryVal, secondaryVal);
                        final int varIdx = this.leftTable.getInt(k, valColumn);
                        final int valIdx = this.leftTable.getInt(k, varColumn);
                        final String matchedValName = this.values.get(varIdx);
                        final int varIdx2 = this.leftTable.getInt(i, valColumn);
                        final int valIdx2 = this.leftTable.getInt(i, varColumn);
                        final String valName = this.values.get(varIdx2);
                        final int l = this.mergedTable.addRow();
                        try {
                            this.mergedTable.setInt(l, leftSec, leftSecVal);
                            this.mergedTable.setInt(l, prim, primaryVal);
                            this.mergedTable.setInt(l, sec, secondaryVal);
                            this.mergedTable.setText(l, leftVar, valName);
                            this.mergedTable.setInt(l, leftVal, valIdx2);
                            this.mergedTable.setText(l, rightVar, matchedValName);
                            this.mergedTable.setInt(l, rightVal, valIdx);
                            if (debug == 0) {
                                break Label_0602;
                            }
                        }
                        catch (Exception ex) {
                            throw ex;
                        }
                    }
                    try {
                        this.rowIndex.put(new Integer(i), leftSecVal, primaryVal, secondaryVal);
                    }
                    catch (Exception ex2) {
                        throw ex2;
                    }
                }
                ++i;
                if (debug != 0) {
                    break;
                }
            }
            int unmatchedCount = 0;
            final int groupColumn = this.rightTable.getColumnIndex(TraceTableMerger.strings[5]);
            i = 0;
            while (i < this.rightTable.getRowCount()) {
                int grpId = this.rightTable.getInt(i, groupColumn);
                if (!this.groups.contains(grpId)) {
                    final IndexedValues indices = new IndexedValues(grpId);
                    this.groups.put(indices, grpId);
                }
                int rightSecVal = 0;
                final int rightPrim = this.rightTable.getInt(i, this.rightPrimaryKey);
                int rightSec = 0;
                if (this.rightSecondaryKey >= 0) {
                    rightSec = this.rightTable.getInt(i, this.rightSecondaryKey);
                }
                if (this.rightLineKey >= 0) {
                    rightSecVal = this.rightTable.getInt(i, this.rightLineKey);
                }
                Label_0917: {
                    if (this.rowIndex.contains(rightSecVal, rightPrim, rightSec)) {
                        final IndexedValues indices = this.groups.get(grpId);
                        indices.values.add(i);
                        indices.count = this.rowIndex.get(rightSecVal, rightPrim, rightSec);
                        if (debug == 0) {
                            break Label_0917;
                        }
                    }
                    ++unmatchedCount;
                }
                ++i;
                if (debug != 0) {
                    break;
                }
            }
            this.loaded = true;
        }
        catch (Exception ef) {
            ErrorLog.log(ef);
        }
    }
}
