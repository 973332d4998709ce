import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

// An off-screen plot (PlotView): paints its layers (TreeSlot: a layer and its tag) into an image of the transform's
// pixel size, in the transform's world range and the state's colour scale
public class Canvas {
	public boolean autoRange = false;
	protected ViewTransform transform;
	protected ViewState state;
	protected ArrayList<TreeSlot> layers = new ArrayList<TreeSlot>();
	protected ArrayWriter lower = new ArrayWriter(), upper = new ArrayWriter();
	protected BufferedImage image;

	public Canvas(ViewTransform transform, ViewState state) {
		this.transform = transform;
		this.state = state;
		image = new BufferedImage(transform.getPixelWidth(), transform.getPixelHeight(), BufferedImage.TYPE_INT_RGB);
	}

	public ArrayList<TreeSlot> getLayers() {
		return layers;
	}

	// the corners of the layers' extent (autoRange), else of the transform's range; the colours span the layers' values
	public void computeRange() {
		try {
			ArrayWriter xs = new ArrayWriter(), ys = new ArrayWriter(), values = new ArrayWriter();
			for (TreeSlot slot : layers) {
				slot.node.applyToPair(xs, ys, slot.index);
				slot.node.applyToItem(values, slot.index);
			}
			// Skipped while state.adjusting, so a colour scale being changed is not overwritten;
			// with no values the scale stays as it was.
			if (values.getCount() > 0 && !state.adjusting) state.setRange(values.getMin(), values.getMax());
			// Fits only when autoRange is set and both axes got points; otherwise, e.g. with no
			// layers, the transform's range is kept.
			boolean fit = autoRange && xs.getCount() > 0 && ys.getCount() > 0;
			lower.x = fit ? xs.getMin() : transform.minX();
			lower.y = fit ? ys.getMin() : transform.minY();
			upper.x = fit ? xs.getMax() : transform.maxX();
			upper.y = fit ? ys.getMax() : transform.maxY();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public ArrayWriter lowerCorner() {
		return lower;
	}

	public ArrayWriter upperCorner() {
		return upper;
	}

	// paints the layers anew, pass by pass as MapPanel does
	public void refresh() {
		Graphics2D g = image.createGraphics();
		try {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			PaintContext context = new PaintContext();
			context.graphics = g;
			context.transform = transform;
			context.state = state;
			int passes = 0;
			// The highest index offset of any layer sets the last pass; passes run from 0 to it
			// inclusive, visiting every layer each time.
			for (TreeSlot slot : layers) passes = Math.max(passes, slot.node.getIndexOffset(slot.index));
			for (int pass = 0; pass <= passes; pass++) {
				context.pass = pass;
				for (TreeSlot slot : layers) slot.node.applyToNode(context, slot.index);
			}
		} catch (Exception e) {
			ErrorLog.log(e);
		} finally {
			// Disposed even when painting fails, since each refresh creates its own Graphics.
			g.dispose();
		}
	}

	public BufferedImage getImage() {
		return image;
	}
}
