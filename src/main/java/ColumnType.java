/** Data type of a table column or record field. */
public enum ColumnType
{
	/**
	 * typeFromDescription matches only these texts, so FloatIBM is found by "IBM Float" and not by
	 * its constant name.
	 */
	Short("Short"), Int("Int"), Float("Float"), FloatIBM("IBM Float"), Double("Double"), Bool("Bool"), Text("Text");

	public final String Description;

	ColumnType(String description) { this.Description = description; }

	/** @return the type whose Description is the given text, or Double when none matches */
	public static ColumnType typeFromDescription(String description)
	{
		for (ColumnType t : values()) { if (t.Description.equals(description)) { return t; } }
		return Double;
	}
}
