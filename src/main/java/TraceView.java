import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

// A trace view (its ViewPanel): the traces of a table as wiggles with a time axis bar, above them the chart of their
// header values, a legend and a title; a cursor on the trace under the mouse runs through both.
public class TraceView extends JPanel {
	protected ViewPanel parts = new ViewPanel();

	public TraceView() {
		super(new BorderLayout());
		try {
			parts.plot = new Plot2();
			parts.header = parts.plot.getHeader();
			parts.canvas = parts.header.getTransform();
			parts.header.addLayer(parts.gridLines, 0);
			// The same cursor layer sits on both the trace plot and the header chart, so one move
			// shows it in both.
			parts.header.addLayer(parts.cursor, 0);
			parts.header.addTool(parts.renderer);
			parts.headerChart.getHeader().addLayer(parts.cursor, 0);
			parts.headerChart.setPreferredSize(new Dimension(100, 160));
			parts.axisBar.plot = parts.plot;
			parts.axisBar.vertical = true;
			parts.legend.config = parts.markers;
			parts.label.setToolTipText(parts.subtitle);
			JPanel traces = new JPanel(new BorderLayout());
			traces.add(parts.axisBar, BorderLayout.WEST);
			traces.add(parts.plot, BorderLayout.CENTER);
			JPanel center = new JPanel(new BorderLayout());
			center.add(parts.headerChart, BorderLayout.NORTH);
			center.add(traces, BorderLayout.CENTER);
			add(parts.label, BorderLayout.NORTH);
			add(center, BorderLayout.CENTER);
			add(parts.legend, BorderLayout.EAST);
			parts.plot.view.addMouseMotionListener(new MouseAdapter() {
				public void mouseMoved(MouseEvent e) {
					// Mouse pixel x is turned into world x through the plot's transform; both
					// views are repainted because they share the cursor.
					parts.hoverIndex = parts.cursor.moveTo(parts.canvas.toWorldX(e.getX()));
					parts.plot.repaint();
					parts.headerChart.repaint();
				}
			});
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public ViewPanel getParts() {
		return parts;
	}

	public void setData(DataTable2 data) {
		parts.setModel(data);
		parts.plot.setData(data);
		// A null table counts as zero rows.
		parts.updateVisibility(true, data == null ? 0 : data.getRowCount(), true, true, true, true);
	}
}
