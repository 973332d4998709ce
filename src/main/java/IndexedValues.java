/*
 * Holds an integer id together with a list of integers and a count.
 */
import java.util.ArrayList;

public class IndexedValues {
	public int id; 

	public ArrayList<Integer> values = new ArrayList<Integer>(); 
	public int count = 0; 

//---------
	public IndexedValues(int id) {
		this.id = id; 
	}

}
