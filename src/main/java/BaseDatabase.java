/*
 * Reads and writes whole tables and single columns of the project database through JDBC, using a
 * connection that a subclass opens. saveTable drops the table, creates it again from the column
 * types and batch-inserts every row. saveColumn adds a column and fills it row by row, matching
 * rows on the first column's value. query and readTable turn a result set into a DataFactory
 * table, mapping SQL types through ProviderFactory. Every write commits on success; on failure it
 * rolls back and rethrows the same exception.
 */
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

// The project database through JDBC: the connection classes open the connection
// (url = prefix + name + suffix, autocommit off), this class does the work.
// Tables are kept under their own names (quoted), one row per table row; the
// first column is the key saveColumn writes by.
public abstract class BaseDatabase implements DataStore2 {
    protected String prefix, name, url;
    /**
     * Nothing is committed automatically, so every method below ends its own work with a commit or
     * a rollback.
     */
    protected Connection connection;
    protected boolean connected = false;

    /**
     * Pending work is committed before the connection closes. connected is cleared only when both
     * steps succeed; otherwise the error is logged and connected keeps its value.
     */
    public void close() {
        try {
            connection.commit();
            connection.close();
            connected = false;
        } catch (Exception e) { ErrorLog.log(e); }
    }

    public boolean isConnected() { return connected; }

    public String getUrl() { return url; }

    /**
     * Double quotes make the database keep a name's case and allow spaces in it.
     */
    protected static String quote(String name) { return "\"" + name + "\""; }

    /**
     * Runs one update statement and commits it. On failure the transaction is rolled back, so no
     * partial work stays open, and the exception is rethrown.
     */
    public void submit(String sql) throws Exception {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
            connection.commit();
        } catch (Exception e) {
            connection.rollback();
            throw e;
        }
    }

    /**
     * Builds one typed column definition and one placeholder per column, so three columns give "?,
     * ?, ?". The drop and the create each commit on their own, so if the insert batch fails the
     * table is left existing but empty.
     */
    public void saveTable(DataTable3 table) throws Exception {
        String target = quote(table.getName());
        StringBuilder columns = new StringBuilder(), marks = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
            columns.append(c > 0 ? ", " : "").append(ProviderFactory.appendTypeSuffix(quote(table.getColumnName(c)), table.getColumnType(c)));
            marks.append(c > 0 ? ", ?" : "?");
        }
        submit("DROP TABLE IF EXISTS " + target);
        submit("CREATE TABLE " + target + " (" + columns + ")");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO " + target + " VALUES (" + marks + ")");
        // Every row goes into a single batch, which commitBatch executes and commits in one step.
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++)
                setParameter(insert, c + 1, table, r, c);
            insert.addBatch();
        }
        commitBatch(insert);
    }

    /**
     * The try-with-resources closes the statement whether the batch succeeds or fails.
     */
    protected void commitBatch(PreparedStatement statement) throws Exception {
        try (statement) {
            statement.executeBatch();
            connection.commit();
        } catch (Exception e) {
            connection.rollback();
            throw e;
        }
    }

    /**
     * n is the 1-based JDBC parameter index and column is the table's 0-based index. Short values
     * are sent as int, and every type not listed is sent as text through getText.
     */
    protected void setParameter(PreparedStatement statement, int n, DataTable3 table, int row, int column) throws Exception {
        ColumnType type = table.getColumnType(column);
        if (type == ColumnType.Bool) statement.setBoolean(n, table.getBool(row, column));
        else if (type == ColumnType.Int || type == ColumnType.Short) statement.setInt(n, table.getInt(row, column));
        else if (type == ColumnType.Float) statement.setFloat(n, table.getFloat(row, column));
        else if (type == ColumnType.Double) statement.setDouble(n, table.getDouble(row, column));
        else statement.setString(n, table.getText(row, column));
    }

    /**
     * Adds the column if it is missing, then builds one update per row. For example, a column
     * Depth in table T keyed by Id gives UPDATE "T" SET "Depth" = ? WHERE "Id" = ?. Rows whose key
     * is not in the database change nothing.
     */
    public void saveColumn(DataTable3 table, String column) throws Exception {
        int c = table.getColumnIndex(column);
        addColumn(table.getName(), column, table.getColumnType(c));
        PreparedStatement update = connection.prepareStatement("UPDATE " + quote(table.getName()) + " SET "
                + quote(column) + " = ? WHERE " + quote(table.getColumnName(0)) + " = ?");
        for (int r = 0; r < table.getRowCount(); r++) {
            // Parameter 1 carries the new value and parameter 2 carries the row's key from column
            // 0.
            setParameter(update, 1, table, r, c);
            setParameter(update, 2, table, r, 0);
            update.addBatch();
        }
        commitBatch(update);
    }

    /**
     * The index is named table_column, so table Lines and column Station give "Lines_Station".
     * Because of IF NOT EXISTS, calling it again does nothing.
     */
    public void createIndex(DataTable3 table, int index) throws Exception {
        String column = table.getColumnName(index);
        submit("CREATE INDEX IF NOT EXISTS " + quote(table.getName() + "_" + column) + " ON " + quote(table.getName()) + " (" + quote(column) + ")");
    }

    /**
     * IF NOT EXISTS makes adding a column that already exists a no-op.
     */
    public void addColumn(String table, String column, ColumnType type) throws Exception {
        submit("ALTER TABLE " + quote(table) + " ADD COLUMN IF NOT EXISTS " + ProviderFactory.appendTypeSuffix(quote(column), type));
    }

    public void removeColumn(String table, String column) throws Exception {
        submit("ALTER TABLE " + quote(table) + " DROP COLUMN IF EXISTS " + quote(column));
    }

    public void remove(String table) throws Exception {
        submit("DROP TABLE IF EXISTS " + quote(table));
    }

    /**
     * Lists every table on each call and matches the name exactly, case included.
     */
    public boolean exists(String table) throws Exception {
        return listNames().contains(table);
    }

    /**
     * Returns only the tables of the connection's current schema. Both type names are asked for
     * because drivers report ordinary tables under either one.
     */
    public ArrayList<String> listNames() throws Exception {
        ArrayList<String> names = new ArrayList<String>();
        try (ResultSet tables = connection.getMetaData().getTables(null, connection.getSchema(), "%", new String[] {"TABLE", "BASE TABLE"})) {
            while (tables.next())
                names.add(tables.getString("TABLE_NAME"));
        }
        return names;
    }

    /**
     * The condition 1 = 0 returns no rows but still returns full column metadata, so the names
     * come back without reading any data.
     */
    public ArrayList<String> listKeys(String table) throws Exception {
        ArrayList<String> keys = new ArrayList<String>();
        DataTable3 empty = query(table, "SELECT * FROM " + quote(table) + " WHERE 1 = 0", 1);
        for (int c = 0; c < empty.getColumnCount(); c++)
            keys.add(empty.getColumnName(c));
        return keys;
    }

    /**
     * Returns the column names the two tables share, in the first table's order.
     */
    public ArrayList<String> listMatches(String table, String other) throws Exception {
        ArrayList<String> keys = listKeys(table);
        keys.retainAll(listKeys(other));
        return keys;
    }

    /**
     * maxRows limits the rows read, and 0 means no limit under JDBC. The result set is read inside
     * the try, so it is finished before the statement closes. A failed query rolls the transaction
     * back.
     */
    public DataTable3 query(String table, String sql, int maxRows) throws Exception {
        try (Statement statement = connection.createStatement()) {
            statement.setMaxRows(maxRows);
            return readTable(table, statement.executeQuery(sql));
        } catch (Exception e) {
            connection.rollback();
            throw e;
        }
    }

    /**
     * Column names come from the labels, so aliases in the SQL become the names. JDBC columns
     * count from 1 while the table's columns count from 0.
     */
    public DataTable3 readTable(String table, ResultSet rows) throws Exception {
        DataTable3 out = new DataFactory();
        out.setName(table);
        ResultSetMetaData meta = rows.getMetaData();
        for (int c = 1; c <= meta.getColumnCount(); c++)
            out.addColumn(meta.getColumnLabel(c), ProviderFactory.typeFromCode(meta.getColumnType(c)));
        while (rows.next())
            readCurrentRow(out, table, rows);
        return out;
    }

    /**
     * Appends one row. Under JDBC, an SQL NULL reads as 0 for the numeric types, false for Bool
     * and null for text.
     */
    public void readCurrentRow(DataTable3 out, String table, ResultSet rows) throws Exception {
        int r = out.addRow();
        for (int c = 0; c < out.getColumnCount(); c++) {
            ColumnType type = out.getColumnType(c);
            if (type == ColumnType.Bool) out.setBool(r, c, rows.getBoolean(c + 1));
            else if (type == ColumnType.Int || type == ColumnType.Short) out.setInt(r, c, rows.getInt(c + 1));
            else if (type == ColumnType.Float) out.setFloat(r, c, rows.getFloat(c + 1));
            else if (type == ColumnType.Double) out.setDouble(r, c, rows.getDouble(c + 1));
            else out.setText(r, c, rows.getString(c + 1));
        }
    }
}
