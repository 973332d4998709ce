import java.sql.DriverManager;

public class DbConnection
extends BaseDatabase {
    private static final String[] STRINGS;

    public DbConnection(String path) throws Exception {
        try {
            this.prefix = STRINGS[0];
            this.name = path;
            this.url = this.prefix + path + STRINGS[1];
            this.connection = DriverManager.getConnection(this.url);
            this.connection.setAutoCommit(false);
            this.connected = true;
        }
        catch (Exception exc) {
            ErrorLog.log(exc);
            throw exc;
        }
    }

    // XOR-decodes the string table with a five-value key
    static {
        String[] table = { "YP\u0019\u001f\u0002[\u0006A\u001aQ_QA", "\u0008p:(yqu(9gg{$)hcq)A~rx(9" };
        for (int i = 0; i < table.length; i++) {
            char[] chars = table[i].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 51;
                        break;
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 123;
                        break;
                    case 3:
                        key = 124;
                        break;
                    default:
                        key = 56;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            table[i] = new String(chars).intern();
        }
        STRINGS = table;
    }
}
