import java.awt.Color;
import java.util.ArrayList;

// The field series a trace table shows over its traces: each a field name drawn with a colour, a marker
// size and a marker shape (CurveFitPanel sets the corrected field).
public class VisualExternalNode {
  protected ArrayList<String> fields = new ArrayList<String>();
  protected ArrayList<Color> colors = new ArrayList<Color>();
  protected ArrayList<Integer> sizes = new ArrayList<Integer>();
  protected ArrayList<PointType> types = new ArrayList<PointType>();

  public void clear() {
    fields.clear();
    colors.clear();
    sizes.clear();
    types.clear();
  }

  /**
   * The four lists stay parallel, so index i of each describes one series. add and clear must
   * therefore touch all four together.
   */
  public void addSeries(String field, Color color, int size, PointType type) {
    fields.add(field);
    colors.add(color);
    sizes.add(size);
    types.add(type);
  }
}
