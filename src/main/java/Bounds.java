/** How a header value is scaled: not at all, by the SEG-Y coordinate scalar, or divided by a factor. */
public enum Bounds
{
	None("None"), CoordScalar("Coordinate scalar"), FactorDivide("Divide by factor");

	/**
	 * Display text; code compares the enum constants themselves.
	 */
	public final String Description;

	Bounds(String description) { this.Description = description; }
}
