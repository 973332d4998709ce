/**
 * Holds x, y and z bounds with a start and end index, tied to its BoundsModel.
 */
public class ParamBounds {
	
	public double minX, maxX;
	public double minY, maxY;
	public double minZ, maxZ;
	
	public int startIndex, endIndex;

	final BoundsModel owner;

	
	protected ParamBounds( BoundsModel parent) {
		super();
		
		owner = parent;
	}

	
}
