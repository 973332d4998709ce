/*
 * Keys a LinkedHashMap by the text of an int tuple, so the tuple order is part of the key.
 */
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;

/** Map from a tuple of int keys to a value, in insertion order. */
public class IndexMap<T>
{
	protected LinkedHashMap<String, T> map = new LinkedHashMap<String, T>();

	/**
	 * For example, keys 3, 7 become "[3, 7]", which differs from "[7, 3]" and from "[3]".
	 */
	public void put(T value, int... keys) { map.put(Arrays.toString(keys), value); }
	public T get(int... keys) { return map.get(Arrays.toString(keys)); }
	public boolean contains(int... keys) { return map.containsKey(Arrays.toString(keys)); }
	public Collection<T> values() { return map.values(); }
	public int size() { return map.size(); }
	public void clear() { map.clear(); }
	/**
	 * A copy, unlike values(), which tracks later changes to the map.
	 */
	public java.util.ArrayList<T> entries() { return new java.util.ArrayList<T>(map.values()); }
}
