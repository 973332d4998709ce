import java.sql.ResultSet;
import java.util.ArrayList;

public interface DataStore2 {
    void close();

    boolean isConnected();

    String getUrl();

    void saveKeyValue(String key, String value);

    void saveRecord(String table, String key, String column, String value);

    void saveObject(String table, String key, ColumnType value);

    double readDouble(String table, String key);

    DataTable3 openTable() throws Exception;

    DataTable3 openTableView() throws Exception;

    Index findEntry(String key);

    void putEntry(String key, Index value);

    void removeAt(DataTable3 table, int index) throws Exception;

    void saveInt(String table, String key, int value) throws Exception;

    void saveDouble(String table, String key, double value) throws Exception;

    void saveBoolean(String table, String key, boolean value) throws Exception;

    void loadObject(String table, String key, ColumnType obj) throws Exception;

    void storeObject(String table, String key, ColumnType value);

    void saveTable(DataTable3 table) throws Exception;

    void remove(String key) throws Exception;

    boolean hasKey(String table, String key) throws Exception;

    void renameKey(String section, String newName) throws Exception;

    boolean exists(String key) throws Exception;

    ArrayList<String> listNames() throws Exception;

    ArrayList<String> listKeys(String section) throws Exception;

    ArrayList<String> listMatches(String section, String pattern) throws Exception;

    DataTable3 queryRow(String section, String key, int index) throws Exception;

    DataTable3 readRow(String section, ResultSet row) throws Exception;

    void setField(DataTable3 table, String name) throws Exception;

    void populateRow(DataTable3 out, String subsection, ResultSet row);

    int countRows(String section) throws Exception;

    void updateDouble(String table, String key, int index, double value) throws Exception;

    void updateInt(String table, String key, int index, int value) throws Exception;
}
