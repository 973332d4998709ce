import java.awt.event.MouseEvent;

// Point picking tool of a map: keeps the world position of the last left click and tells its observers
public class ViewModel extends Tool {
	public double pointX, pointY;

	@Override
	public void onMouseEvent(InputState state) {
		try {
			// Only a left-button press updates the point. Drags, releases and other buttons are
			// ignored.
			if (state.status != EventType2.MousePressed) return;
			if (state.mouseEvent.getButton() != MouseEvent.BUTTON1) return;
			pointX = state.worldX;
			pointY = state.worldY;
			// Observers are told only after both coordinates are set, so they read a matching
			// pair.
			notifyListeners(this, null);
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	@Override
	public void paint(PaintContext context) {
	}

	@Override
	public void reset() {
	}
}
