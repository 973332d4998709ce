/*
 * Holds one view's input snapshot: pointer position in screen and world coordinates, modifier
 * keys, and the latest mouse, wheel or key event. It starts with NotValid status, no events and no
 * target.
 */
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;

public class InputState {

	public EventType2 status;
	public int mouseX;
	public int mouseY;
	public double worldX;
	public double worldY;
	public boolean shiftDown;
	public boolean ctrlDown;
	public boolean altDown;
	public MouseEvent mouseEvent;
	public MouseWheelEvent wheelEvent;
	public KeyEvent keyEvent;
	public ViewTransform target;
	public JComponent component;

	public InputState() {

		status = EventType2.NotValid;
		shiftDown = false;
		ctrlDown = false;
		altDown = false;
		mouseEvent = null;
		wheelEvent = null;
		keyEvent = null;
		target = null;
	}
}
