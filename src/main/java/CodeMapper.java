import java.util.HashMap;

/** Maps an int code (key, station number ...) to an int (usually a row index). */
public class CodeMapper
{
	protected HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

	public void put(int code, int value) { map.put(code, value); }
	public boolean contains(int code) { return map.containsKey(code); }

	/** @return the value stored for the code, or -1 */
	public int get(int code)
	{
		Integer v = map.get(code);
		// -1 marks a missing code, so a stored -1 looks missing too.
		return v == null ? -1 : v;
	}
}
