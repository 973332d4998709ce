/**
 * Holds one element's name, enabled flag, index, values and owning table behind getters; the
 * constructor resets enabled, index and active to their field defaults.
 */
public class Element2 {
	public int[] indices;
	public static int instanceCount = 0;
	protected String name;
	protected boolean enabled = false;
	protected int index = 0;
	protected long[] values;
	protected boolean active = true;
	protected DataTable owner;

	public String getName() {
		return name;
	}

	// intentionally leaves the name unchanged
	public void setName(String value) {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getIndex() {
		return index;
	}

	public long[] getValues() {
		return values;
	}

	public DataTable getOwner() {
		return owner;
	}
	
	protected void initialize() throws Exception {
		
	}
	
	/**
	 * Accepts every range and vector count, returning true without reading its arguments.
	 */
	public boolean validate(int low, int high, int numberOfVectors) throws Exception {
		return true;
	}

	public Element2() {
		
		enabled = false;
		index = 0;
		active = true;
	}
}
