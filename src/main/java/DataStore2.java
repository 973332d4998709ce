import java.sql.ResultSet;
import java.util.ArrayList;

public interface DataStore2 extends ProfileStore {
    void close();

    boolean isConnected();

    String getUrl();

    void createIndex(DataTable3 table, int column) throws Exception;

    void storeObject(String table, String key, ColumnType value) throws Exception;

    void saveTable(DataTable3 table) throws Exception;

    void remove(String key) throws Exception;

    boolean exists(String key) throws Exception;

    ArrayList<String> listNames() throws Exception;

    ArrayList<String> listKeys(String section) throws Exception;

    ArrayList<String> listMatches(String section, String pattern) throws Exception;

    DataTable3 query(String section, String key, int index) throws Exception;

    DataTable3 readRow(String section, ResultSet row) throws Exception;

    void saveColumn(DataTable3 table, String name) throws Exception;

    void populateRow(DataTable3 out, String subsection, ResultSet row) throws Exception;

    void submit(String sql) throws Exception;

    void removeColumn(String table, String name) throws Exception;
}
