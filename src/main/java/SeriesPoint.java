// One picked value of a SideSeries with the group (index) and level it came from.
public class SeriesPoint {
    /**
     * Plain holder; every field is 0 until set.
     */
    public double value;
    public int group;
    public int level;
}
