/** A single row of data for presentation in a dataset table */
public class DataRow  {
    
    /** The context. */
    Caption context;
    
    /** The state. */
    SettingsStore2 state = new SettingsStore2();
    
    /** The config. */
    Entry config;
    
    /** The other values. */
    double[] values, otherValues;
    
    /** The flag. */
    Boolean flag = false;
    
    /** The row index. */
    int rowIndex = -1;
    
    /** The other table. */
    DataTable3 table, otherTable;
    
    /** The key. */
    String key;
    
    /** The dataset. */
    Dataset dataset;
    
    /** The col index. */
    int colIndex = -1, otherColIndex = -1, valueIndex = -1, otherValueIndex = -1;;
    
    /** The modified. */
    Boolean modified = false; 
    
    /** The evaluator. */
    PointLabel evaluator;
    
    /**
     * Instantiates a new data row.
     *
     * @param context the context
     * @param dataset the dataset
     * @param config the config
     */
    public DataRow(Caption context, Dataset dataset, Entry config) {
        try {
            this.context = context;
            this.config = config;
            this.dataset = dataset;
            AppContext app = AppContext.getInstance();
            DataTable3 appTable = app.getFirstTable();
            DataTable3 appOtherTable = app.getSecondTable();
            if (appOtherTable != null && appTable != null) {
                values = new double[appOtherTable.getRowCount()];
                otherValues = new double[appTable.getRowCount()];
            }
            evaluator = new PointLabel(this, this.dataset);            
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    /**
     * Instantiates a new data row.
     *
     * @param context the context
     * @param dataset the dataset
     * @param config the config
     * @param rowIndex the row index
     */
    public DataRow(Caption context, Dataset dataset, Entry config, int rowIndex) {
        try {
            this.rowIndex = rowIndex;
            this.context = context;
            this.config = config;
            this.dataset = dataset;
            table = dataset.getPrimaryTable();
            otherTable = dataset.getSecondaryTable();
            key = dataset.getColumnName(this.rowIndex, this.context);

            if (otherTable != null && otherTable.hasColumn(key)) {
                colIndex = otherTable.getColumnIndex(key);
            }
            if (table != null && table.hasColumn(key)) {
                otherColIndex = table.getColumnIndex(key);
            }
    
            if (otherTable != null && otherTable.hasColumn(string_table[1])) valueIndex = otherTable.getColumnIndex(string_table[1]);
            if (table != null && table.hasColumn(string_table[0])) otherValueIndex = table.getColumnIndex(string_table[0]);
            
            if (otherTable != null && table != null) {
                int nRows = otherTable.getRowCount();
                values = new double[nRows];                    
                nRows = table.getRowCount();
                otherValues = new double[nRows];    
                String key = dataset.getColumnName(this.rowIndex, this.context);
                if (otherTable.hasColumn(key) && table.hasColumn(key)) {
                    int columnIndex1 = otherTable.getColumnIndex(key);                    
                    int columnIndex2 = table.getColumnIndex(key);
                    for (int row = 0 ; row < values.length; row++) {
                        values[row] = otherTable.getDouble(row, columnIndex1);
                        if (Dataset.flag) break;
                    }
                    for (int row = 0 ; row < otherValues.length; row++) {
                        otherValues[row] = table.getDouble(row, columnIndex2);
                        if (Dataset.flag) break;
                    }
                }
            }   
            evaluator = new PointLabel(this, this.dataset);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    
    /**
     * Gets the evaluator.
     *
     * @return the evaluator
     */
    public PointLabel getEvaluator() {
        return evaluator;
    }

    /**
     * Gets the key.
     *
     * @return the key
     */
    public String getKey() {
        return key;
    }
    
    /**
     * To row.
     *
     * @return the array writer
     * @throws Exception the exception
     */
    public ArrayWriter toRow () throws Exception {
        ArrayWriter result = new ArrayWriter();
        int nParams = dataset.getOtherCount(), nValues = dataset.getCount();
        for (int idx = 0; idx < nParams; idx++) {
            result.add(getDouble(idx));
            if (Dataset.flag) break;
        }
        for (int idx = 0; idx < nValues; idx++) {
            result.add(getDoubleOther(idx));
            if (Dataset.flag) break;
        }        
        return result;
    }
    
    /**
     * Gets the int.
     *
     * @param index the index
     * @return the int
     * @throws Exception the exception
     */
    public int getInt(int index) throws Exception {
        if (valueIndex < 0) return index;
        return otherTable.getInt(index, valueIndex);
    }    

    /**
     * Gets the double.
     *
     * @param index the index
     * @return the double
     * @throws Exception the exception
     */
    public double getDouble(int index) throws Exception {
        if (colIndex < 0) return values[index];
        return otherTable.getDouble(index, colIndex);
    }

    /**
     * Gets the int other.
     *
     * @param index the index
     * @return the int other
     * @throws Exception the exception
     */
    public int getIntOther(int index) throws Exception {
        if (otherValueIndex < 0) return index;
        return table.getInt(index, otherValueIndex);
    }
    
    /**
     * Gets the double other.
     *
     * @param index the index
     * @return the double other
     * @throws Exception the exception
     */
    public double getDoubleOther(int index) throws Exception {
        if (otherColIndex < 0) return otherValues[index];
        return table.getDouble(index, otherColIndex);
    }
    
    /**
     * Sets the value.
     *
     * @param index the index
     * @param value the value
     * @throws Exception the exception
     */
    public void setValue(int index, double value) throws Exception {
        if (colIndex >= 0 ) {
            otherTable.setDouble(index,colIndex, value);
        }
        if (values != null) {
            values[index] = value;
        }
        modified = true;
    }
    
    /**
     * Sets the other value.
     *
     * @param index the index
     * @param value the value
     * @throws Exception the exception
     */
    public void setOtherValue(int index, double value) throws Exception {
        if (otherColIndex >= 0 ) {
            table.setDouble(index, otherColIndex, value);
        }
        if (otherValues != null) {
            otherValues[index] = value;
        }
        modified = true;
    }

    /**
     * Checks if is modified.
     *
     * @return the boolean
     */
    public Boolean isModified() {
        return modified;
    }
    
    /**
     * Sets the modified.
     *
     * @param modified the new modified
     */
    public void setModified(Boolean modified) {
        this.modified = modified;
    }
    
    /**
     * Gets the config.
     *
     * @return the config
     */
    public Entry getConfig() {
        return config;
    }    
    
    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return context.toString();
    }

    /**
     * Gets the flag.
     *
     * @return the flag
     */
    public Boolean getFlag() {
        return flag;
    }

    /**
     * Sets the flag.
     *
     * @param flag the new flag
     */
    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * Gets the values.
     *
     * @return the values
     */
    public double[] getValues() {
        return this.values;
    }

    /**
     * Gets the other values.
     *
     * @return the other values
     */
    public double[] getOtherValues() {
        return otherValues;
    }
    
    /**
     * Gets the state.
     *
     * @return the state
     */
    public SettingsStore2 getState() {
        return state;
    }

    /**
     * Sets the state.
     *
     * @param state the new state
     */
    public void setState(SettingsStore2 state) {
        this.state = state;
    }    

    /**
     * Gets the context.
     *
     * @return the context
     */
    public Caption getContext() {
        return context;
    }

    private static final String[] string_table;

    // Decodes the obfuscated string table
    static {
        String[] encoded = new String[] {
            "T[04l", "T[04l",
        };
        for (int idx = 0; idx < encoded.length; idx++) {
            char[] chars = encoded[idx].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 52;
                        break;
                    case 2:
                        mask = 69;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            encoded[idx] = new String(chars).intern();
        }
        string_table = encoded;
    }
}
