// How a view is laid out: a map (y up), an inverted plot (y down, depth) or the base map of a project
public enum LayerType2 {
	/**
	 * Basemap is the type the option and selection panels set.
	 */
	Normal, Inverted, Basemap
}
