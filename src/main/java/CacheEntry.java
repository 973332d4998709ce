// The count GridBuilder2 keeps for one key: how many live rows carry it.
public class CacheEntry {
	protected GridBuilder2 owner;
	public int key;
	public int count = 0;

	public CacheEntry(GridBuilder2 owner, int key) {
		this.owner = owner;
		this.key = key;
	}

	public void increment() {
		// count starts at 0 and only rises here.
		count++;
	}
}
