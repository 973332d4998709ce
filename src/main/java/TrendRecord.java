/**
 * Holds public mutable fields with no behaviour; `selected` starts false, and `dirty` also
 * defaults to false.
 */
public class TrendRecord  {
    public String name;
    public String category;
    public double minValue;
    public double maxValue;
    public int count;
    public DataTable3 series;
    public boolean selected = false;
    public double total;
    public boolean dirty;
}
