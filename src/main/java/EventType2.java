// Kind of input event handed to a Tool in an InputState
public enum EventType2 {
	/**
	 * NotValid is declared first, so its ordinal is 0.
	 */
	NotValid, MousePressed, MouseReleased, MouseDragged, MouseMoved, MouseWheel, KeyPressed
}
