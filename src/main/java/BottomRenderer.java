// A vertical axis strip (values from min at the top to max at the bottom)
public class BottomRenderer extends LeftRenderer {
	public BottomRenderer() {
		// This flag is the only change to LeftRenderer.
		vertical = true;
	}
}
