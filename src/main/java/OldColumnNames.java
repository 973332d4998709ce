/** Column names of the per-layer columns as older projects named them: a family name followed by the layer number. */
public class OldColumnNames
{
	/**
	 * Names have no separator: layer 3 gives V3, layer 12 gives V12.
	 */
	public static String primaryName(int layer) { return "V" + layer; }
	public static String secondaryName(int layer) { return "T" + layer; }
	public static String tertiaryName(int layer) { return "Z" + layer; }
}
