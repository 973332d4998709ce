import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

// Off-screen plot (PlotView): paints its layers through a transform into an image of the transform's size
public class Canvas {
	public boolean autoRange = false;
	protected ViewTransform transform;
	protected ViewState state;
	protected ArrayList<IndexVisitor> layers = new ArrayList<IndexVisitor>();
	protected ArrayWriter xs = new ArrayWriter(), ys = new ArrayWriter();
	protected BufferedImage image;

	public Canvas(ViewTransform transform, ViewState state) {
		this.transform = transform;
		this.state = state;
	}

	public ArrayList<IndexVisitor> getLayers() {
		return layers;
	}

	// the extent of the layers; with autoRange the colour range follows their values
	public void computeRange() {
		xs.reset();
		ys.reset();
		ArrayWriter values = new ArrayWriter();
		for (IndexVisitor layer : layers) {
			layer.applyToPair(xs, ys, 0);
			layer.applyToItem(values, 0);
		}
		if (autoRange && values.getCount() > 0) state.setRange(values.getMin(), values.getMax());
	}

	// the corners of the extent, each moved outwards by the level (percent of the span) it is given
	public ArrayWriter lowerCorner() {
		return corner(xs.getMin(), ys.getMin(), xs.getMin() - xs.getMax(), ys.getMin() - ys.getMax());
	}

	public ArrayWriter upperCorner() {
		return corner(xs.getMax(), ys.getMax(), xs.getMax() - xs.getMin(), ys.getMax() - ys.getMin());
	}

	protected ArrayWriter corner(double x, double y, double dx, double dy) {
		ArrayWriter corner = new ArrayWriter();
		corner.x = x;
		corner.y = y;
		corner.dx = dx;
		corner.dy = dy;
		return corner;
	}

	// paints the layers into the image
	public void refresh() {
		try {
			image = new BufferedImage(transform.getPixelWidth(), transform.getPixelHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			PaintContext context = new PaintContext();
			context.graphics = g;
			context.transform = transform;
			context.state = state;
			int passes = 0;
			for (IndexVisitor layer : layers) passes = Math.max(passes, layer.getIndexOffset(0));
			for (context.pass = 0; context.pass <= passes; context.pass++)
				for (IndexVisitor layer : layers) layer.applyToNode(context, 0);
			g.dispose();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	public BufferedImage getImage() {
		return image;
	}
}
