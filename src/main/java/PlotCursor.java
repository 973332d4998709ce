import java.awt.Color;
import java.util.ArrayList;

// A vertical cursor on a plot: a press of its mouse button puts it at the pressed x and tells its listeners
public class PlotCursor extends Tool {
	public int pressX = 0;
	protected int button;
	protected boolean placed = false;
	protected ArrayList<SourceListener> sourceListeners = new ArrayList<SourceListener>();

	public PlotCursor(int button) {
		this.button = button;
	}

	public void addListener(SourceListener listener) {
		// Duplicates are ignored, so a listener is told only once per press.
		if (!sourceListeners.contains(listener)) sourceListeners.add(listener);
	}

	public void onMouseEvent(InputState state) {
		if (state.status != EventType2.MousePressed || state.mouseEvent == null || state.mouseEvent.getButton() != button) return;
		// World x is rounded to the nearest whole trace, so 3.5 becomes 4.
		pressX = (int) Math.round(state.worldX);
		placed = true;
		// Listeners are called on a copy of the list, so one may add or remove listeners while
		// being told.
		for (SourceListener l : new ArrayList<SourceListener>(sourceListeners)) l.onSelectionChanged(this, state);
	}

	public void paint(PaintContext context) {
		if (!placed) return;
		context.graphics.setColor(Color.MAGENTA);
		context.drawLine(pressX, context.transform.minY(), pressX, context.transform.maxY());
	}

	public void reset() {
		placed = false;
	}
}
