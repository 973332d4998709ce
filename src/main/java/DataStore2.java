/*
 * Declares the storage contract built on ProfileStore: a connection that can be checked and
 * closed, schema changes on tables and columns, key-based lookup and removal, name listings, and
 * SQL that is either run for a DataTable3 or submitted without a result.
 */
import java.sql.ResultSet;
import java.util.ArrayList;

public interface DataStore2 extends ProfileStore {
    void close();

    boolean isConnected();

    String getUrl();

    void createIndex(DataTable3 table, int column) throws Exception;

    void addColumn(String table, String column, ColumnType type) throws Exception;

    void saveTable(DataTable3 table) throws Exception;

    void remove(String key) throws Exception;

    boolean exists(String key) throws Exception;

    ArrayList<String> listNames() throws Exception;

    ArrayList<String> listKeys(String section) throws Exception;

    ArrayList<String> listMatches(String table, String other) throws Exception;

    DataTable3 query(String table, String sql, int maxRows) throws Exception;

    /**
     * Takes a ResultSet the caller already holds, unlike query, which takes SQL text and a row
     * cap.
     */
    DataTable3 readTable(String table, ResultSet rows) throws Exception;

    void saveColumn(DataTable3 table, String name) throws Exception;

    void readCurrentRow(DataTable3 out, String table, ResultSet rows) throws Exception;

    void submit(String sql) throws Exception;

    void removeColumn(String table, String name) throws Exception;
}
