/**
 * A sparse table of float values indexed by integer keys.
 */
public class SparseFloatTable {
    public int typeCode;
    public int capacity = 0;
    public int[] keys;
    public float[] values;
    public int size = 0;
    public float lastValue;

    public SparseFloatTable(int typeCode) {
        this.typeCode = typeCode;
    }

    public void clear() {
        this.size = 0;
        this.keys = new int[capacity];
        this.values = new float[capacity];
    }

    /**
     * Looks up a key in the table.
     * Sets lastValue to the matching value if found.
     * @param key the key to search for
     * @return true if found
     */
    public boolean lookup(int key) {
        int flag = CalcStep.flag;
        int i = 0;
        boolean found = false;
        while (i < this.size) {
            if (key == this.keys[i]) {
                lastValue = this.values[i];
                found = true;
                break;
            }
            ++i;
            if (flag != 0)
                break;
        }
        return found;
    }

    /**
     * Adds a key-value pair to the table; ignored once the table is full.
     */
    public void put(int key, float value) {
        try {
            if (this.size < capacity) {
                this.keys[this.size] = key;
                this.values[this.size++] = value;
            }
        } catch (Exception e) {
            ErrorHandler.handle(e);
        }
    }
}
