// Kind of geometry a layer selection edits on its map
public enum GeometryType {
	/**
	 * The only kind there is, so a switch on it has one case.
	 */
	Polygon
}
