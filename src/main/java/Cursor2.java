import java.awt.Color;

// A chart's cursor: the record nearest the mouse, drawn as a vertical line through the plot
public class Cursor2 implements IndexVisitor {
	public int index = -1;
	public Color color = Color.RED;
	protected DataTable2 data;

	public void setData(DataTable2 data) {
		this.data = data;
		index = -1;
	}

	// moves to the record nearest world x; returns its index (-1: no records)
	public int moveTo(double x) {
		if (data == null || data.getRowCount() == 0) return index = -1;
		// Rounds to the nearest record and clamps it to the rows: x 7.6 with 5 rows gives 4.
		return index = (int) Math.max(0, Math.min(data.getRowCount() - 1, Math.round(x)));
	}

	public boolean isValidIndex(int i) {
		return index >= 0;
	}

	public int getIndexOffset(int i) {
		return 1;
	}

	public void applyToNode(PaintContext context, int i) {
		try {
			// Draws only on pass 1, as a line at x = index spanning the view's full Y range.
			if (index < 0 || context.pass != 1) return;
			context.graphics.setColor(color);
			context.graphics.setStroke(Styles.thin);
			context.drawLine(index, context.transform.minY(), index, context.transform.maxY());
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int i) {
	}

	public void applyToItem(ArrayWriter values, int i) {
	}
}
