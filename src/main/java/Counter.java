import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// A chart of a table (its ChartView): the plot with its toolbar, four axis bars, a sidebar with the legend and the record
// at the cursor, and the traces below. The cursor follows the mouse with a tooltip; clicks go to the SelectionHandler.
public class Counter extends JPanel {
  public static int mode = 0;
  public static int value = 0;
  public static int count = 0;

  protected ChartView chart = new ChartView(this);
  public SelectionHandler handler;

  public Counter() {
    super(new BorderLayout());
    try {
      // The axes come from the toolbar, so the toolbar must be set first.
      chart.toolbar = chart.plot.getHeader();
      chart.axes = chart.toolbar.getTransform();
      chart.tracePlot = new Plot2();
      chart.tracePlot.setPreferredSize(new Dimension(100, 150));
      chart.toolbar.addLayer(chart.gridLines, 0);
      chart.toolbar.addLayer(chart.cursor, 0);
      chart.toolbar.addTool(chart.selectionTool);
      chart.sidebar.legend.config = chart.legend;
      // Panel a goes to places[a]; a fifth panel would throw, and the exception is logged, ending
      // setup.
      String[] places = { BorderLayout.WEST, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.NORTH };
      JPanel center = new JPanel(new BorderLayout());
      center.add(chart.plot, BorderLayout.CENTER);
      for (int a = 0; a < chart.panels.size(); a++) {
        chart.panels.get(a).plot = chart.plot;
        // Even indexes sit WEST and EAST, so those bars are vertical.
        chart.panels.get(a).vertical = a % 2 == 0;
        center.add(chart.panels.get(a), places[a]);
      }
      add(chart.statusLabel, BorderLayout.NORTH);
      add(center, BorderLayout.CENTER);
      add(chart.sidebar, BorderLayout.EAST);
      add(chart.tracePlot, BorderLayout.SOUTH);
      MouseAdapter mouse = new MouseAdapter() {
        public void mouseMoved(MouseEvent e) {
          moveCursor(e.getX());
        }

        public void mouseClicked(MouseEvent e) {
          // With no handler the click is ignored. Otherwise it moves the cursor and is passed on
          // unless that move fails with -1.
          if (handler != null && moveCursor(e.getX()) >= 0)
            handler.handleSelection(Counter.this, chart.cursor.index, SwingUtilities.isLeftMouseButton(e));
        }
      };
      // One adapter serves both listeners: moves update the cursor, and clicks select.
      chart.plot.view.addMouseListener(mouse);
      chart.plot.view.addMouseMotionListener(mouse);
    } catch (Exception e) { ErrorLog.log(e); }
  }

  public ChartView getChart() {
    return chart;
  }

  public void setData(DataTable2 data) {
    chart.setData(data);
    chart.tracePlot.setData(data);
    chart.repaintAll();
  }

  // puts the cursor on the record nearest the pixel column x, shows its values; returns its index
  protected int moveCursor(int x) {
    try {
      int index = chart.cursor.moveTo(chart.axes.toWorldX(x));
      String text = chart.tooltip.textFor(chart.getData(), index);
      chart.tooltip.show(chart.plot.view, text);
      chart.sidebar.setText(text);
      chart.plot.repaint();
      return index;
    } catch (Exception e) { ErrorLog.log(e); }
    // The -1 tells mouseClicked that the move failed.
    return -1;
  }
}
