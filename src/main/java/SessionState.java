// Session flag: when set, DatabaseConnection2 opens the file database even when
// asked for the test database.
public class SessionState {
    /**
     * Static, so it applies to every caller until it is reset.
     */
    public static boolean forceFileDatabase = false;
}
