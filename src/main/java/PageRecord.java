/**
 * A page record that is written as a fixed-width text entry into an output buffer.
 */
public class PageRecord {

    /** The name. */
    public String name;
    
    /** The label. */
    public String label;
    
    /** The count. */
    public int count;
    
    /** The data type. */
    public ColumnType dataType = ColumnType.Int;
    
    /** The value kind. */
    public ColumnType value_kind = ColumnType.Int;
    
    /** The file type. */
    public ColumnType fileType = ColumnType.Int;

    /** The format. */
    public Bounds format = Bounds.None;

    /** The width. */
    public int width;
    
    /** The byte position. */
    public int bytePosition;
    
    /** The visible. */
    public boolean visible;
    
    /** The enabled. */
    public boolean enabled;
    
    /** The weight. */
    public double weight;

    /** The prefix. */
    protected String prefix = "";
    
    /** The suffix. */
    protected String suffix = "";    
    
    /**
     * Instantiates a new page record.
     */
    public PageRecord() {
        bytePosition = 0;
        dataType = ColumnType.Int;
        format = Bounds.None;
        count = 0;
        name = string_table[0];
        label = string_table[0];
        value_kind = ColumnType.Int;
        width = 0;        
        fileType = ColumnType.Int;    
        enabled = true;
        visible = false;
    }
    
    /**
     * Writes this record into a 40 byte entry of the output buffer.
     *
     * @param data the data
     * @param offset the offset
     */
    public void writeRecord(byte[] data, int offset) {

        try {
            // clear
            for (int idx = 0; idx < 40; idx++) {
                data[offset + idx] = (byte) 32;
                if (Leakbox.flag != 0) break;
            }

            // name
            String temp = name;
            if (name.equalsIgnoreCase(string_table[8])) temp = string_table[13];
            if (name.equalsIgnoreCase(string_table[6])) temp = string_table[12];
            if (name.equalsIgnoreCase(string_table[5])) temp = string_table[3];
            if (name.equalsIgnoreCase(string_table[7])) temp = string_table[2];

            byte[] sample = temp.getBytes();
            for (int idx = 0; idx < sample.length; idx++) {
                data[offset + idx] = sample[idx];
                if (Leakbox.flag != 0) break;
            }
            offset += 4;
            data[offset - 1] = 32;

            // label                        
            sample = label.getBytes();
            for (int idx = 0; idx < sample.length; idx++) {
                data[offset + idx] = sample[idx];
                if (Leakbox.flag != 0) break;
            }
            offset += 22;
            data[offset - 1] = (byte) 32;

            // byte position
            temp = Integer.toString(bytePosition + 1);
            sample = temp.getBytes();

            for (int idx = 0; idx < sample.length; idx++) {
                data[offset + idx] = sample[idx];
                if (Leakbox.flag != 0) break;
            }
            offset += 5;

            // data type; the page number text is kept when no type matches
            if (dataType == ColumnType.Int) temp = string_table[9]; 
            if (dataType == ColumnType.Float) temp = string_table[4]; 
            if (dataType == ColumnType.Short) temp = string_table[11]; 
            if (dataType == ColumnType.FloatIBM) temp = string_table[10];
            sample = temp.getBytes();
            for (int idx = 0; idx < sample.length; idx++) {
                data[offset + idx] = sample[idx];
                if (Leakbox.flag != 0) break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        String result = string_table[0]; 
        try {
            result = String.format(string_table[1], name, label); 
        } catch (Exception e) {
        }
        return result;
    }
    
    private static final String[] string_table;

    // Decodes the obfuscated string table
    static {
        String[] encoded = new String[] {
            "", "\u0003@?\u0016L\u0003@", "c\u007fI", "iuY", "`\u007fK\u000f", "iUyH\u0009R", "tV|^\u0005PVm", "c_zM\rRZpU", "u\\jI\u000fC", "o}K\u000f", "oqR\u000f", "o}K\u0009", "tpI", "ua\\",
        };
        for (int idx = 0; idx < encoded.length; idx++) {
            char[] chars = encoded[idx].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 51;
                        break;
                    case 2:
                        mask = 31;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    default:
                        mask = 108;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            encoded[idx] = new String(chars).intern();
        }
        string_table = encoded;
    }
}
