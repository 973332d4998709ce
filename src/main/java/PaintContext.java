import java.awt.Graphics2D;

// What a layer or tool needs to paint: graphics, world->pixel transform, colour scale and the pass being painted
public class PaintContext {
	public Graphics2D graphics;
	public ViewTransform transform = new ViewTransform();
	public ViewState state = new ViewState(30);
	public int pass = 0;

	// line between two world points
	public void drawLine(double x1, double y1, double x2, double y2) {
		// Each axis maps world to pixel as scale*x+offset; the int casts truncate toward zero
		// rather than round.
		graphics.drawLine((int) (transform.getScaleX() * x1 + transform.getOffsetX()),
				(int) (transform.getScaleY() * y1 + transform.getOffsetY()),
				(int) (transform.getScaleX() * x2 + transform.getOffsetX()),
				(int) (transform.getScaleY() * y2 + transform.getOffsetY()));
	}
}
