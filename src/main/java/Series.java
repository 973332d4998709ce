import java.util.ArrayList;

/**
 * Records an index, a start-to-end range and a growing list of integer values.
 */
public class Series {
	final Registry owner;

	public int index;
	public int start;
	public int end;

	public ArrayList<Integer> values;

	
	public Series(Registry registry, int index, int start, int end, int value) {	
		owner = registry;

		this.values = new ArrayList<Integer>();

		this.index = index;
		this.start = start;
		this.end = end;
		// The constructor adds the first value, so values never starts empty.
		this.values.add(value);
	}

	public void addValue(int value) {
		this.values.add(value);
	}
}
