/*
 * Draws a table's records as dots on a plot and feeds their coordinates and values to the plot's
 * collectors. Field indexes default to columns 0, 1 and 2; setData switches X and Y to the columns
 * named X and Y when both exist. Dots are drawn only in pass 1: each is 7 px, centred on its
 * transformed position and coloured by the value field.
 */
import java.awt.Graphics2D;

// Map of a layer's records: each record a dot at the values of two fields, coloured by a third
public class DetailView extends PlotPanel {
	public int xField = 0, yField = 1, valueField = 2;

	// the records' X and Y fields where they have them (the traces' positions)
	public void setData(DataTable2 data) {
		if (data != null && data.getSchema().findName("X") >= 0 && data.getSchema().findName("Y") >= 0) {
			xField = data.getSchema().findName("X");
			yField = data.getSchema().findName("Y");
		}
		super.setData(data);
	}

	public void applyToNode(PaintContext context, int index) {
		try {
			if (data == null || context.pass != 1) return;
			Graphics2D g = context.graphics;
			ViewTransform t = context.transform;
			for (int r = 0; r < data.getRowCount(); r++) {
				Row row = data.getRecord(r).getValues();
				// If the value field lies past the schema's end, every dot is coloured as value 0.
				g.setColor(context.state.colorFor(valueField < data.getSchema().size() ? row.getDouble(valueField) : 0));
				g.fillOval((int) (t.getScaleX() * row.getDouble(xField) + t.getOffsetX()) - 3,
						(int) (t.getScaleY() * row.getDouble(yField) + t.getOffsetY()) - 3, 7, 7);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
		try {
			for (int r = 0; data != null && r < data.getRowCount(); r++) {
				xs.add(data.getRecord(r).getValues().getDouble(xField));
				ys.add(data.getRecord(r).getValues().getDouble(yField));
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public void applyToItem(ArrayWriter values, int index) {
		try {
			// In that same case, no values are collected at all.
			if (data == null || valueField >= data.getSchema().size()) return;
			for (int r = 0; r < data.getRowCount(); r++) values.add(data.getRecord(r).getValues().getDouble(valueField));
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
