/*
 * Collects samples into named series: getOrCreateSeries finds a series by case-insensitive name or
 * appends a new one, and addSample files each value into that series unless a nearby value is
 * already there. The series list is public and shared, so callers may read or change it directly.
 */
import java.util.ArrayList;

public class ChartData {
    public ArrayList<SideSeries> series = new ArrayList<SideSeries>();

    public SideSeries getOrCreateSeries(String name, double position) {
        try {
            for (SideSeries current : this.series) {
                // The first case-insensitive match wins, and its stored position is kept even if
                // the caller passes a different one.
                if (name.equalsIgnoreCase(current.name)) return current;
            }

            SideSeries cur = new SideSeries();
            cur.name = name;
            cur.position = position;
            this.series.add(cur);

            return cur;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return null;
        }
    }

    public boolean addSample(String side, double position, double value, int index, int level) {
        try {
            SideSeries cur = getOrCreateSeries(side, position);
            // Values closer than 0.5 count as duplicates: with 10.0 stored, 10.4 is rejected and
            // 10.5 is added.
            for (SeriesPoint p : cur.points) if (Math.abs(value - p.value) < 0.5) return false;

            SeriesPoint p = new SeriesPoint();
            p.value = value;

            p.group = index;
            p.level = level;

            cur.points.add(p);

            return true;
        } catch (Exception ex) {
            ErrorLog.log(ex);
            return false;
        }
    }

    public int width;
    public int height;
    public int depth;

    public int rows;
    public int columns;

    public static boolean stopEarly = false;
}
