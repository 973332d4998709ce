import javax.swing.JComponent;
import javax.swing.JLabel;

public class ViewPanel {
  public Header header;
  public Plot2 plot;
  public Legend legend = new Legend();     
  public ViewTransform canvas;
  public PlotPanel headerChart = new PlotPanel();
  public AxisBar axisBar = new AxisBar();
  public JLabel label = new JLabel(strings[2], JLabel.CENTER);
  public JComponent component = null;
  public SelectionTool renderer = new SelectionTool();
  public HeaderType headerType = HeaderType.TraceHeader;
  public String title = strings[0];
  public String subtitle = strings[1];
  public int selectedIndex = 0;
  public int hoverIndex = 0;
  public int dragIndex = 0;
  public ChartConfig markers = new ChartConfig();
  public Cursor2 cursor = new Cursor2();
  public GridRenderer gridLines = new GridRenderer();
  protected DataTable2 model;
  public ArrayWriter menu = new ArrayWriter();
  private static final String[] strings;
  static {
    String[] fStrings = new String[3];
    fStrings[0] = decode("}M%\u0001\u0005\u0009I-\u0007\u0017");
    fStrings[1] = decode("aZ%\u0006\u0005[\u001f2\u0003\u000c\\Z7B\u0001G[d\u0011\u0001DO(\u0007\u0013\u0009P\"B\u0014AZd\u0016\u0012H\\!\u0011");
    fStrings[2] = decode("}M%\u0001\u0005Z");
    strings = fStrings;
  }
  // reverses the XOR obfuscation of embedded strings, using a key that repeats every five characters
  private static String decode(String buffer) {
    char[] chars = buffer.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 41;
          break;
        case 1:
          key = 63;
          break;
        case 2:
          key = 68;
          break;
        case 3:
          key = 98;
          break;
        default:
          key = 96;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  public ViewPanel() {
    int counter2 = Counter.value;
    if (counter2 != 0) {
      int counter = AppContext.counter;
      counter++;
      AppContext.counter = counter;
    }
  }
  public void setModel(DataTable2 data) {
    try {
      model = data;
      axisBar.setData(data);
      headerChart.setData(data);
      markers.setData(data);
      cursor.setData(data);
    } catch (Exception e) {
      ErrorLog.log(e);
    }
  }
  public DataTable2 getModel() {
    return model;
  }
  public void hideAll() {
    header.setVisible(false);
    label.setVisible(false);
    axisBar.setVisible(false);
    headerChart.setVisible(false);
    plot.setVisible(false);
    legend.setVisible(false);
  }
  public void updateVisibility(boolean active, int itemCount, boolean showHeaderChart, boolean showAxisBar, boolean showLegend, boolean showLabel) {
    int f = Counter.value;
    header.setVisible(active);
    label.setVisible(active && showLabel);
    axisBar.setVisible(active && showAxisBar);
    headerChart.setVisible(active && showHeaderChart && itemCount >= 1);
    plot.setVisible(active);
    legend.setVisible(active && showLegend);
    if (AppContext.counter != 0) {
      f++;
      Counter.value = f;
    }
  }
}
