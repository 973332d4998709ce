/** The quantity a layer row of the model shows. */
public enum Caption
{
	/**
	 * Ordinals follow declaration order, so new constants belong at the end.
	 */
	Elevation, Velocity
}
