import java.util.ArrayList;

// ChartData's named series (one side or profile at a position) of picked points; not the Registry's Series.
public class SideSeries {
    public String name;
    public double position;
    /**
     * Starts empty rather than null.
     */
    public ArrayList<SeriesPoint> points = new ArrayList<SeriesPoint>();
}
