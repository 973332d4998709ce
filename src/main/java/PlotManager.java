/*
 * Adds layers and a tool to a MapPanel's header. One layer draws traces as wiggles, each scaled to
 * its own largest amplitude. Another marks sample positions as triangles along the top, and a
 * PlotCursor can be attached as a tool. The remaining methods pass reset, clear, refresh and
 * transform access straight to the panel.
 */
import java.awt.Color;
import java.awt.Graphics2D;

// Sets what a PlotPanel shows: the traces of a profile as wiggles (x: trace number, y: time), its samples as markers
// at their traces (red when picked), and a cursor
public class PlotManager {
	protected MapPanel panel;

	public PlotManager(MapPanel panel) {
		this.panel = panel;
	}

	public void reset() {
		panel.header.reset();
	}

	public void clearLayers() {
		panel.header.clear();
	}

	public void clearMarkers() {
		panel.header.tools.clear();
	}

	public void addTraces(final DataTable2 traces, int tag) {
		panel.header.addLayer(new IndexVisitor() {
			public boolean isValidIndex(int index) { return true; }
			public int getIndexOffset(int index) { return 0; }
			public void applyToItem(ArrayWriter values, int index) {}

			public void applyToNode(PaintContext context, int index) {
				context.graphics.setColor(Color.BLACK);
				for (int i = 0; i < traces.getRowCount(); i++) {
					DataSeries s = traces.getRecord(i).getSeries();
					float[] v = new float[s.getSampleCount()];
					s.getSamples(v);
					// Each trace is scaled by its own maximum, unlike Plot2's shared scale. The
					// floor avoids division by zero, and a non-positive sample interval is treated
					// as 1 so time still advances.
					double scale = 0.45 / Math.max(s.getMaxAmplitude(), 1e-20), dt = s.getSampleInterval() > 0 ? s.getSampleInterval() : 1;
					for (int k = 1; k < v.length; k++)
						context.drawLine(i + scale * v[k - 1], s.getStartTime() + (k - 1) * dt, i + scale * v[k], s.getStartTime() + k * dt);
				}
			}

			public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {
				for (int i = 0; i < traces.getRowCount(); i++) {
					DataSeries s = traces.getRecord(i).getSeries();
					// Each trace adds x bounds one unit either side of its index. Its time range
					// runs to start plus count times interval, one interval past the last sample.
					xs.add(i - 1);
					xs.add(i + 1);
					ys.add(s.getStartTime());
					ys.add(s.getStartTime() + s.getSampleCount() * (s.getSampleInterval() > 0 ? s.getSampleInterval() : 1));
				}
			}
		}, tag);
	}

	public void addSamples(final SampleList samples, int tag) {
		panel.header.addLayer(new IndexVisitor() {
			public boolean isValidIndex(int index) { return true; }
			public int getIndexOffset(int index) { return 0; }
			public void applyToItem(ArrayWriter values, int index) {}
			public void applyToPair(ArrayWriter xs, ArrayWriter ys, int index) {}

			public void applyToNode(PaintContext context, int index) {
				Graphics2D g = context.graphics;
				ViewTransform t = context.transform;
				for (LwrsSample s : samples) {
					g.setColor(s.getPickCount() > 0 ? Color.RED : Color.GRAY);
					// The x position is computed in pixels from the transform's scale and offset.
					// The y position is a fixed band from 0 to 10 pixels at the top, independent
					// of the time axis.
					int x = (int) (t.getScaleX() * s.position + t.getOffsetX());
					g.fillPolygon(new int[] { x - 5, x + 5, x }, new int[] { 0, 0, 10 }, 3);
				}
			}
		}, tag);
	}

	public void attachCursor(PlotCursor cursor) {
		panel.header.addTool(cursor);
	}

	public ViewTransform getAxis() {
		return panel.context.transform;
	}

	public void redraw() {
		panel.header.refresh();
	}
}
