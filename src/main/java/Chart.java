import java.awt.event.MouseEvent;

// A map or plot whose crosshair (its MarkerRenderer) marks the world point last clicked
public class Chart extends MapPanel {
	protected MarkerRenderer marker = new MarkerRenderer(this);

	public Chart() {
		super(true);
		header.addLayer(marker, -9999);
	}

	@Override
	protected void handleMouse(MouseEvent e, EventType2 type) {
		// Only a left-button press moves the crosshair; every event still reaches MapPanel's
		// handling.
		if (type == EventType2.MousePressed && e.getButton() == MouseEvent.BUTTON1) {
			marker.worldX = context.transform.toWorldX(e.getX());
			marker.worldY = context.transform.toWorldY(e.getY());
		}
		super.handleMouse(e, type);
	}
}
