// A named value of a geometry group (GroupInfo).
public class ItemInfo {
	/**
	 * Public, unchecked fields; name stays null until set.
	 */
	public String name;
	public double value;
}
