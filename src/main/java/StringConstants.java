/**
 * Holds nineteen public string constants that are assigned once, in the static initializer, and
 * then never change. Each is produced by decode, which XORs every character with one of five key
 * characters chosen by its index modulo 5. The result is then interned, so equal decoded texts
 * share a single String instance. The order of assignment differs from the order of declaration,
 * and no constant depends on another, so reordering the initializer lines does not change any
 * value.
 */
public class StringConstants {

    public static final String constantA;

    public static final String constantB;

    public static final String constantC;

    public static final String constantD;

    public static final String constantE;

    public static final String constantF;

    public static final String constantG;

    public static final String constantH;

    public static final String constantI;

    public static final String constantJ;

    public static final String constantK;

    public static final String constantL;

    public static final String constantM;

    public static final String constantN;

    public static final String constantO;

    public static final String constantP;

    public static final String constantQ;

    public static final String constantR;

    public static final String constantS;

    static {
        // The constants are stored XOR-encoded and decoded once, in this order.
        constantG = decode("");
        constantQ = decode("");
        constantE = decode("");
        constantN = decode("");
        constantP = decode("");
        constantD = decode("");
        constantO = decode("");
        constantK = decode("");
        constantH = decode("");
        constantF = decode("");
        constantI = decode("");
        constantC = decode("");
        constantB = decode("");
        constantJ = decode("");
        constantS = decode("");
        constantR = decode("");
        constantM = decode("");
        constantL = decode("");
        constantA = decode("");
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'h' : (i % 5 == 1 ? '4' : (i % 5 == 2 ? '8' : (i % 5 == 3 ? '\'' : '2')))));
        }
        return new String(chars).intern();
    }
}
