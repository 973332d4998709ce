/**
 * Holds a name, a description, a weight and a score, all starting empty or zero.
 */
public class Profile {
	final AxisBar owner;

	public String name;
	public String description;
	public double weight;
	public double score;
	
	protected Profile(AxisBar axisBar) {
		owner = axisBar;
		 
		name = "";
		description = "";
		weight = 0;
		score = 0;
	}
};
