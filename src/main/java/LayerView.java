import java.awt.BorderLayout;

import javax.swing.JPanel;

// View of a layer (its LayerPanel): the records on a map with a grid, a sidebar with the field names and record count,
// and the view's options under it
public class LayerView extends JPanel implements StateListener {
	/**
	 * Built before the constructor body; it supplies the label, sidebar, tool and grid used below.
	 */
	protected LayerPanel parts = new LayerPanel(this);
	protected ChartConfig fields = new ChartConfig();

	public LayerView() {
		super(new BorderLayout());
		try {
			parts.map = new DetailView();
			// The map must exist first, since the header and transform come from it.
			parts.header = parts.map.getHeader();
			parts.transform = parts.header.getTransform();
			parts.header.addLayer(parts.grid, 0);
			parts.header.addTool(parts.tool);
			// Needs the header, so it is created after it.
			parts.optionsPanel = new OptionsPanel(this, parts.header);
			parts.sidebar.legend.config = fields;
			add(parts.label, BorderLayout.NORTH);
			add(parts.map, BorderLayout.CENTER);
			add(parts.sidebar, BorderLayout.EAST);
			add(parts.optionsPanel, BorderLayout.SOUTH);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public LayerPanel getParts() {
		return parts;
	}

	public void setData(DataTable2 data) {
		fields.setData(data);
		parts.map.setData(data);
		parts.sidebar.setText(data == null ? "" : data.getRowCount() + " records");
		// With no data, every part is hidden and the sidebar text is empty.
		parts.setPartsVisible(data != null, true);
	}

	public void onStateChanged(Header header, boolean state) {
		// One state switches both grid directions. The repaint makes the change show.
		parts.grid.showHorizontal = state;
		parts.grid.showVertical = state;
		parts.map.repaint();
	}
}
