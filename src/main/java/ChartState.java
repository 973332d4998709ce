/*
 * Holds a chart's state as protected fields: point and line records in index maps, ten weights,
 * mark groups, a settings table, view origin, zoom and pixel size.
 */
import java.util.ArrayList;

public class ChartState {
  protected IndexMap<ProfileRecord> points = new IndexMap<ProfileRecord>();
  protected IndexMap<ProfileRecord> lines = new IndexMap<ProfileRecord>();
  protected float[] weights =  new float[10];
  protected ArrayList<ItemGroup> marks = new ArrayList<ItemGroup>();
  protected DataTable2 settings = new DataTable2();
  protected int serialVersion = 2770071;
  protected double originX;
  protected double originY;
  protected double zoom;
  protected int width;
  protected int height;
}
