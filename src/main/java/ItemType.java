// Kind of an item of a dataset definition: a free item or the base item
public enum ItemType {
	/**
	 * The editor combo lists these in declaration order, Free then Base.
	 */
	Free, Base
}
