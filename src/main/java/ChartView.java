/*
 * Assembles a chart view from a sidebar, a plot panel, four axis bars, a status label and helper
 * objects, and passes one data table to the parts that render it. setData stores the table and
 * pushes it to each axis bar, the plot, the legend and the cursor. repaintAll repaints and
 * invalidates the bars and the plot, and setPanelsVisible shows or hides the children. The
 * constructor leaves toolbar, tracePlot and axes unset, so toolbar and tracePlot must be assigned
 * before setPanelsVisible is called.
 */
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ChartView {

  public Header toolbar;

  public Sidebar sidebar;

  public Plot2 tracePlot;

  public ViewTransform axes;

  public PlotPanel plot;

  public ArrayList<AxisBar> panels;

  /**
   * Number of axis bars, counted from index 0, that setPanelsVisible may show; it starts at 1, so
   * only the first bar is shown.
   */
  public int visiblePanels;

  public JLabel statusLabel;

  public SelectionTool selectionTool;

  public int rowIndex, colIndex, pageIndex;

  public ChartConfig legend;

  public Cursor2 cursor;

  public Tooltip tooltip;

  public ArrayList<IndexVisitor> layers;

  public GridRenderer gridLines;

  protected DataTable2 data;

  /**
   * Its count must be at least 1 before the plot panel can be shown.
   */
  final Counter owner;

  public ChartView(Counter owner) {

    int z = Counter.mode;

    this.owner = owner;

    sidebar = new Sidebar();

    plot = new PlotPanel();

    panels = new ArrayList<AxisBar>();

    visiblePanels = 1;

    // title is a static constant, so it already holds its value here even though it is declared at
    // the end of the class.
    statusLabel = new JLabel(
        title,
        SwingConstants.CENTER);

    selectionTool = new SelectionTool();

    rowIndex = colIndex = pageIndex = 0;

    legend = new ChartConfig();

    cursor = new Cursor2();

    tooltip = new Tooltip();

    layers = new ArrayList<IndexVisitor>();

    gridLines = new GridRenderer();

    try {

      for (int a = 0; a < 4; ++a) {

        AxisBar p = new AxisBar();

        try {

          panels.add(p);

          // Bars 1 and 3 get red text on a (240, 255, 255) background; bars 0 and 2 keep their
          // defaults.
          if (a % 2 == 1) {

            p.foreground = Color.RED;

            p.background =
                new Color(
                    240,
                    255,
                    255);
          }

        } catch (Exception e) {

          throw e;
        }

        if (z != 0)
          break;
      }

    } catch (Exception ex) {

      // A failure is logged and not thrown, so construction still returns with whatever bars were
      // already added.
      ErrorLog.report(ex);
    }
  }

  public void setData(DataTable2 data) {

    int z = Counter.mode;

    try {

      // The field is set first, so getData returns the new table even if a later receiver throws.
      this.data = data;

      for (int a = 0; a < panels.size(); ++a) {

        AxisBar p = panels.get(a);

        p.setData(
            data);

        if (z != 0)
          break;
      }

      plot.setData(
          data);

      legend.setData(
          data);

      cursor.setData(
          data);

    } catch (Exception ex) {

      ErrorLog.report(ex);
    }
  }

  public DataTable2 getData() {
    return data;
  }

  /**
   * Forces repaint of all axis panels and the plot.
   */
  public void repaintAll() {

    int z = Counter.mode;

    try {

      for (int a = 0; a < panels.size(); ++a) {

        AxisBar p = panels.get(a);

        p.repaint();

        p.invalidate();

        if (z != 0)
          break;
      }

      plot.repaint();

      plot.invalidate();

    } catch (Exception ex) {

      ErrorLog.report(ex);
    }
  }

  /**
   * Sets all child panels visible or not.
   */
  public void setPanelsVisible(boolean b) {

    int z = Counter.mode;

    toolbar.setVisible(b);

    statusLabel.setVisible(b);

    plot.setVisible(
        b && owner.count >= 1);

    tracePlot.setVisible(b);

    sidebar.setVisible(b);

    for (AxisBar p : panels) {

      for (int a = 0; a < panels.size(); ++a) {

        panels.get(a).setVisible(
            b && a < visiblePanels);

        if (z != 0)
          break;
      }

      if (z != 0)
        return;
    }
  }

  private static final String title = "Chart";
}
