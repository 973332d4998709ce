/**
 * Wraps one Entry, returned by getValue; toString gives no text.
 */
public class ValueHolder {
	Entry value;
	public ValueHolder(Entry value) {
		this.value = value;	
	}

	public Entry getValue() {
		return (this.value);
	}

	@Override
	public String toString() {
		return("");
	}
}
