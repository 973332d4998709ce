// Marker symbol drawn for a point
public enum Kind {
	/**
	 * KindSelector lists these in declaration order.
	 */
	X, Plus, HollowOval, FilledOval, FilledSquare
}
