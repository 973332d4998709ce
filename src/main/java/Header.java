import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

// Toolbar of a MapPanel; keeps the panel's layers (in paint order) and its tools
public class Header extends JPanel implements ActionListener, ValueSink {
	protected final MapPanel owner;
	/**
	 * layers and tags are parallel lists: tags.get(i) belongs to layers.get(i), so they are always
	 * added and cleared together.
	 */
	protected ArrayList<IndexVisitor> layers = new ArrayList<IndexVisitor>();
	protected ArrayList<Integer> tags = new ArrayList<Integer>();
	protected ArrayList<Tool> tools = new ArrayList<Tool>();
	protected JButton fitButton = new JButton("Fit");
	protected JButton zoomInButton = new JButton("+");
	protected JButton zoomOutButton = new JButton("-");
	protected JButton rangeButton = new JButton("Range");

	public Header(MapPanel owner) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		this.owner = owner;
		for (JButton b : new JButton[] { fitButton, zoomInButton, zoomOutButton, rangeButton }) {
			b.addActionListener(this);
			add(b);
		}
	}

	// adds a layer after the others; the layer gets its tag back in every call (-9999: none)
	public void addLayer(IndexVisitor layer, int tag) {
		if (layer == null) return;
		layers.add(layer);
		tags.add(tag);
	}

	public ArrayList<IndexVisitor> getLayers() {
		return layers;
	}

	// removes all layers; tools stay
	public void clear() {
		layers.clear();
		tags.clear();
		owner.repaint();
	}

	/**
	 * A tool already in the list is not added twice.
	 */
	public void addTool(Tool tool) {
		if (tool != null && !tools.contains(tool)) tools.add(tool);
	}

	// ends what the tools are doing
	public void reset() {
		for (Tool t : tools) t.reset();
		owner.repaint();
	}

	public ViewTransform getTransform() {
		return owner.context.transform;
	}

	// fits the view to the extent of the layers, scales the colours to their values and repaints
	public void refresh() {
		try {
			ArrayWriter xs = new ArrayWriter(), ys = new ArrayWriter(), values = new ArrayWriter();
			for (int i = 0; i < layers.size(); i++) {
				layers.get(i).applyToPair(xs, ys, tags.get(i));
				layers.get(i).applyToItem(values, tags.get(i));
			}
			// Skipped while the state's adjusting flag is set (accept copies it from the
			// RangeEditor), so a range set there survives Fit.
			if (values.getCount() > 0 && !owner.context.state.adjusting) owner.context.state.setRange(values.getMin(), values.getMax());
			// Without values on both axes the view stays as it was; each extent is padded before
			// it is applied.
			if (xs.getCount() > 0 && ys.getCount() > 0) {
				xs.pad(5.0);
				ys.pad(5.0);
				ViewTransform t = owner.context.transform;
				t.setMinimum(xs.getMin(), ys.getMin());
				t.setMaximum(xs.getMax(), ys.getMax());
				t.update();
			}
			owner.repaint();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void actionPerformed(ActionEvent e) {
		try {
			Object source = e.getSource();
			ViewTransform t = owner.context.transform;
			if (source == fitButton) refresh();
			// Both zooms are about the pixel centre of the view: + passes 0.5, - passes 2.0.
			if (source == zoomInButton) owner.zoom(0.5, t.getPixelWidth() / 2, t.getPixelHeight() / 2);
			if (source == zoomOutButton) owner.zoom(2.0, t.getPixelWidth() / 2, t.getPixelHeight() / 2);
			if (source == rangeButton) editRange();
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	// the limits of the map's colour range in a RangeEditor beside the map; its changes come back through accept
	public void editRange() {
		// The editor starts from the map's current range and reports back to this header.
		RangeEditor editor = new RangeEditor(this);
		editor.getRange().setRange(owner.context.state.getMin(), owner.context.state.getMax());
		editor.onAdded(this);
		javax.swing.JDialog window = new javax.swing.JDialog(javax.swing.SwingUtilities.getWindowAncestor(owner), "Range");
		window.add(editor);
		window.pack();
		window.setLocationRelativeTo(owner);
		window.setVisible(true);
	}

	public void accept(Object source) {
		// Only a RangeEditor may call this; any other source throws ClassCastException, which is
		// not caught here.
		ViewState range = ((RangeEditor) source).getRange();
		owner.context.state.setRange(range.getMin(), range.getMax());
		owner.context.state.setAdjusting(range.adjusting);
		owner.repaint();
	}
}
