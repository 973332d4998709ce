import java.awt.BorderLayout;

import javax.swing.JPanel;

// View of a layer (its LayerPanel): the records on a map with a grid, a sidebar with the field names and record count,
// and the view's options under it
public class LayerView extends JPanel implements StateListener {
	protected LayerPanel parts = new LayerPanel(this);
	protected ChartConfig fields = new ChartConfig();

	public LayerView() {
		super(new BorderLayout());
		try {
			parts.tertiary = new DetailView();
			parts.primary = parts.tertiary.getHeader();
			parts.host = parts.primary.getTransform();
			parts.primary.addLayer(parts.options, 0);
			parts.primary.addTool(parts.tool);
			parts.panel = new OptionsPanel(this, parts.primary);
			parts.secondary.legend.config = fields;
			add(parts.label, BorderLayout.NORTH);
			add(parts.tertiary, BorderLayout.CENTER);
			add(parts.secondary, BorderLayout.EAST);
			add(parts.panel, BorderLayout.SOUTH);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public LayerPanel getParts() {
		return parts;
	}

	public void setData(DataTable2 data) {
		fields.setData(data);
		parts.tertiary.setData(data);
		parts.secondary.setText(data == null ? "" : data.getRowCount() + " records");
		parts.setPartsVisible(data != null, true);
	}

	public void onStateChanged(Header header, boolean state) {
		parts.options.showHorizontal = state;
		parts.options.showVertical = state;
		parts.tertiary.repaint();
	}
}
