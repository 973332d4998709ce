import java.awt.Graphics2D;

// Plot area of a chart: the field values of a table's records over the record number, one line per field,
// with value labels where they don't overlap. The trace plot (Plot2) and the layer map (DetailView) draw their own layer in its place.
public class PlotPanel extends MapPanel implements IndexVisitor {
	protected DataTable2 data;
	protected RangeList labels = new RangeList(this);

	public PlotPanel() {
		this(true);
	}

	// LwrsWidget's run view: the header shown or not, what it shows set through its PlotManager
	public PlotPanel(boolean showHeader) {
		super(showHeader);
		// The panel registers itself as its header's layer under tag 0.
		header.addLayer(this, 0);
	}

	public PlotManager getManager() {
		// Each call returns a new manager, but all of them act on this same panel.
		return new PlotManager(this);
	}

	public void setData(DataTable2 data) {
		this.data = data;
		header.refresh();
	}

	public boolean isValidIndex(int index) {
		return data != null;
	}

	public int getIndexOffset(int index) {
		return 1;
	}

	public void applyToNode(PaintContext context, int index) {
		try {
			// Only pass 1 draws; other passes of the same paint do nothing here.
			if (data == null || context.pass != 1) return;
			Graphics2D g = context.graphics;
			ViewTransform t = context.transform;
			g.setFont(ChartFonts.labelFont);
			g.setStroke(Styles.thin);
			// Label spans are cleared on each paint, so labels from the previous frame do not hold
			// back this one's.
			labels.clear();
			for (int f = 0; f < data.getSchema().size(); f++) {
				g.setColor(Palette.colorOf(f));
				int lastX = 0, lastY = 0;
				for (int r = 0; r < data.getRowCount(); r++) {
					double v = data.getRecord(r).getValues().getDouble(f);
					// The record number r is the x value. Both r and the field value go through
					// the transform to pixels.
					int x = (int) (t.getScaleX() * r + t.getOffsetX()), y = (int) (t.getScaleY() * v + t.getOffsetY());
					if (r > 0) g.drawLine(lastX, lastY, x, y);
					g.fillOval(x - 2, y - 2, 5, 5);
					String s = NameValidator.format(v, t.getSpanY(), true);
					int w = g.getFontMetrics().stringWidth(s);
					if (!labels.addIfNotCovered(x - w / 2, x + w / 2)) g.drawString(s, x - w / 2, y - 4);
					lastX = x;
					lastY = y;
				}
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
		try {
			if (data == null || data.getRowCount() == 0) return;
			xs.add(0);
			// x spans record 0 to the last record. y gets every field value of every record, so
			// all lines fit the range.
			xs.add(data.getRowCount() - 1);
			for (int r = 0; r < data.getRowCount(); r++)
				for (int f = 0; f < data.getSchema().size(); f++) ys.add(data.getRecord(r).getValues().getDouble(f));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void applyToItem(ArrayWriter values, int index) {
	}
}
