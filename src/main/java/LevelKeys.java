/** Keys of the per-level primary and secondary values in a level parameter table. */
public class LevelKeys
{
	/**
	 * Level 2 gives "Primary2"; the number is appended without padding.
	 */
	public static String primaryKey(int level) { return "Primary" + level; }
	public static String secondaryKey(int level) { return "Secondary" + level; }
}
