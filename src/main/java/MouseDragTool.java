/*
 * Tracks a drag made with one chosen mouse button. While idle, a press of that button records the
 * screen and world position and starts the drag. While dragging, each drag event and the final
 * release update the position and the ctrl state, then notify listeners. The press itself notifies
 * no one, and any exception is logged rather than thrown.
 */
import java.awt.event.MouseEvent;

public class MouseDragTool extends Tool
{
public boolean dragging = false;

public boolean enabled = true;

/**
 * Set from the ctrl key only on drag and release events, never on the press.
 */
public boolean extendSelection;

// 1 = Left, 2 = Middle, 3 = Right
public int button = MouseEvent.BUTTON1;

public int screenX;

public int screenY;

public double worldX;

public double worldY;

///////////////////////////////////////////////////////////
// Gives the tool a chance to process incoming mouse events.
@Override
public void onMouseEvent(InputState inputState)
{
try
{
if (!dragging)
{
// While idle, every event except a press is dropped.
if (inputState.status != EventType2.MousePressed) return;
if (inputState.mouseEvent.getButton() != button) return;
screenX = inputState.mouseX;
screenY = inputState.mouseY;
worldX = inputState.target.toWorldX(screenX);
worldY = inputState.target.toWorldY(screenY);
dragging = true;
}
else
{
// Events other than a drag or a release, such as another press, are ignored while dragging.
if (inputState.status == EventType2.MouseDragged)
{
screenX = inputState.mouseX;
screenY = inputState.mouseY;
worldX = inputState.target.toWorldX(screenX);
worldY = inputState.target.toWorldY(screenY);
dragging = true;
extendSelection = inputState.ctrlDown;
notifyListeners(this, null);
}
else if (inputState.status == EventType2.MouseReleased)
{
// Cleared before notifying, so listeners can tell the release apart from a drag.
dragging = false;
screenX = inputState.mouseX;
screenY = inputState.mouseY;
worldX = inputState.target.toWorldX(screenX);
worldY = inputState.target.toWorldY(screenY);
extendSelection = inputState.ctrlDown;
notifyListeners(this, null);
}
}
}
catch (Exception e)
{
ErrorLog.log(e);
}
}

///////////////////////////////////////////////////////////
// Allows the tool to draw on the screen.
@Override
public void paint(PaintContext paintContext)
{
}

///////////////////////////////////////////////////////////
// Causes the tool to remove any listeners that it has
// attached.
@Override
public void reset()
{
}
}
