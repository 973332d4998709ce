import java.util.ArrayList;

/**
 * Group of items with value bounds and an index range, owned by a page renderer.
 */
public class SeriesGroup {

    protected SeriesGroup(PageRenderer pgRen) {
        boolean trackInstances = BuildFlags.trackInstances;
        parent = pgRen;
        items = new ArrayList<LabelStyle>();
        selected = false;
        enabled = false;
        if (trackInstances) {
            AppContext.instanceCounter++;
        }
    }

    final PageRenderer parent;
    public ArrayList<LabelStyle> items;
    public boolean selected;
    public boolean enabled;
    public double minX;
    public double maxX;
    public double minY;
    public double maxY;
    public int startIndex;
    public int count;
}
