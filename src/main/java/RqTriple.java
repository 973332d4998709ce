/**
 * Holds three PointNode references; clear drops all three so none stays referenced.
 */
public class RqTriple {
	
	public PointNode first = null;
	public PointNode second = null;
	public PointNode third = null;

	public RqTriple(PointNode a,PointNode b, PointNode c)
	{
		first =a;
		second = b;
		third = c;
	}
	
	public void clear()
	{
		first = null;
		second = null;
		third = null;
	}
}
