import java.sql.DriverManager;

// The project database on a PostgreSQL server; the server's address, user and
// password come from the settings (AppContext2).
public class RemoteDbConnection extends BaseDatabase {
    public RemoteDbConnection(String source) throws Exception {
        try {
            AppContext2 settings = AppContext2.getInstance();
            this.prefix = "jdbc:postgresql://" + settings.dbServer + "/";
            this.name = source;
            this.url = this.prefix + source;
            this.connection = DriverManager.getConnection(this.url, settings.dbUser, settings.dbPassword);
            // With auto-commit off, changes stay pending until they are committed explicitly.
            this.connection.setAutoCommit(false);
            // Set only after every step has succeeded; on failure the exception is logged and
            // rethrown.
            this.connected = true;
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }
}
