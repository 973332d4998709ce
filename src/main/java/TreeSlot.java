/**
 * Pairs a node and an index, starting as null and -9999.
 */
public class TreeSlot {
	
	public IndexVisitor node = null;
	public int index = -9999;

	public TreeSlot() {
		
	}
}
