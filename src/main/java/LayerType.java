import java.util.HashMap;

// Kind of project layer a view or dialog works on (ProfileLayer tags its views by the ordinals of Map, Depth, Velocity)
public enum LayerType {
	/**
	 * Keep Map, Depth and Velocity first and in this order, since their ordinals tag views.
	 */
	Map, Depth, Velocity, Geometry, Import;

	// labels of the files last read, by key
	public static HashMap<String, String> tags = new HashMap<String, String>();
}
