import java.util.ArrayList;

// The analysed samples of an LWRS profile in profile order
public class SampleList extends ArrayList<LwrsSample> {
	/**
	 * Counts samples picked at least once; an empty list gives 0.
	 */
	public int getPickedCount() {
		int n = 0;
		for (LwrsSample s : this) if (s.getPickCount() > 0) n++;
		return n;
	}
}
