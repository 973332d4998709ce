// Owner of the flattened inner class DataTypePanel (the name and type row of an imported column);
// the panel reads only its flag (off).
public class DataImporter {
    /**
     * Starts at 0 (off). It is public, so any class may set it.
     */
    public static int flag = 0;
}
