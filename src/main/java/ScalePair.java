/**
 * Holds a minimum and maximum, both zero until set, with its owner.
 */
public class ScalePair {
	
	public double minimum;
	public double maximum;
	
	final ScaleOwner owner;

	
	public ScalePair(ScaleOwner parent) {
		owner = parent;
		
		minimum = 0.0;
		maximum = 0.0;
	}
	
}
