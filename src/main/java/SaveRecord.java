import java.io.RandomAccessFile;

public class SaveRecord {
    protected int magic = 9101444;
    public int rows;
    public int cols;

    public static boolean versionChecked;
    public int flags = 0;
    public long timestamp = -9999L;
    private static final String[] STRINGS;

    public SaveRecord(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public SaveRecord(RandomAccessFile data) throws Exception {
        boolean checked = versionChecked;
        readRecord: {
            try {
                int da = data.readInt();

                try {
                    if (da != this.magic) {
                        throw new Exception(STRINGS[0]);
                    }
                }
                catch (Exception exc) {
                    throw exc;
                }

                int ver = data.readInt();

                try {
                    if (ver == 1000) {
                        this.rows = data.readInt();
                        this.cols = data.readInt();
                        this.flags = data.readInt();
                        this.timestamp = data.readLong();

                        {
                            break readRecord;
                        }
                    }
                    throw new Exception(STRINGS[1]);
                }
                catch (Exception exc) {
                    throw exc;
                }
            }
            catch (Exception exc) {
                ErrorLog.log(exc);
                throw exc;
            }
        }
        if (AppContext.state == 0) {
            return;
        }
        // flips the shared flag after a successful read
        versionChecked = !checked;
    }

    public void write(RandomAccessFile binout) throws Exception {

        try {
            int ver = 1000;
            try {
                binout.writeInt(this.magic);
                binout.writeInt(ver);

                if (ver == 1000) {
                    binout.writeInt(this.rows);
                    binout.writeInt(this.cols);
                    binout.writeInt(this.flags);
                    binout.writeLong(this.timestamp);
                }
            }
            catch (Exception exc) {
                throw exc;
            }
        }
        catch (Exception exc) {
            ErrorLog.log(exc);
            throw exc;
        }
    }

    // XOR-decodes the string table with a five-value key
    static {
        String[] table = { "WI:2c9U!`v9O vga\u0006({n|", "LH%|mnHnamkRn{l}C62dpJ+2t|T={mw" };
        for (int i = 0; i < table.length; i++) {
            char[] chars = table[i].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 25;
                        break;
                    case 1:
                        key = 38;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 18;
                        break;
                    default:
                        key = 2;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            table[i] = new String(chars).intern();
        }
        STRINGS = table;
    }
}
