// Connection flag: when set, DatabaseConnection always takes its default URL prefix.
public class ConnectionFlags {
    /**
     * Off by default, so DatabaseConnection does not always use its default prefix.
     */
    public static boolean useDefaultPrefix = false;
}
