import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnection extends BaseDatabase  {
    public DatabaseConnection(boolean overwrite,String name) throws Exception  {
        try  {
            if (overwrite)
                prefix = strings[1];
            if (!overwrite || ConnectionFlags.useDefaultPrefix)
                prefix = strings[3];
            this.name = name;

            url = prefix + name;
            url += strings[4];

            connection = DriverManager.getConnection(url);
            connection.setAutoCommit(false);
            connected = true;
        }
        catch (Exception exception)  {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(null,strings[2],strings[0] + name,JOptionPane.ERROR_MESSAGE);
            System.exit(1);
        }
    }

    private static final String[] strings;

    static {
        String[] encoded = new String[] { "\u0004rTT@!`E\u0015G2aOG\u0018`", "*wBV\u0018(!\u001aXG-)", "\u0014{E\u0015R2|JPA43DTV!qAFG`pO@N$3NZV`qE\u0015M0vNPFn", "*wBV\u0018(!\u001a\u001b\r", "{Waac\u0002Rsp}\u0014\\\u007f`r\u0010Vr\u0008d\u0001_sp" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            strings[n] = decode(encoded[n]);
        }
    }

    // undoes the five-character XOR applied to the string table
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
}
