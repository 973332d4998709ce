/**
 * Track a collection of ranges
 */
public class RangeList {

	protected int[] lows;
	protected int[] highs;
	protected int count;
	final PlotPanel owner;

	protected RangeList(PlotPanel panel) {
		owner = panel;
		this.lows = new int[120];
		this.highs = new int[120];
		this.count = 0;
	}

	/**
	 * Empty the range list
	 */
	public void clear() {
		count = 0;
	}

	/**
	 * Add a range
	 * @param start range start
	 * @param end range end
	 */
	public void add(int start, int end) {
		if (count>=this.lows.length) return;
		
		this.lows[count] = start;
		this.highs[count] = end;
		count++;
	}

	/**
	 * Check if the range overlaps a stored range, and store it if it does not
	 * 
	 * @param start range start
	 * @param end   range end
	 * @return true if a stored range has all or part of the range
	 */
	public boolean addIfNotCovered(int start, int end) {
		final int level = PlotFlags.level;
		try {
			for (int i = 0; i < this.count; i++) {
				if (start <= this.highs[i] && end >= this.lows[i])
					return true;
				if (level != 0)
					break;
			}
			add(start, end);
			return false;

		} catch (Exception e) {
			ErrorLog.report(e);
			return true;
		}
	}
}
