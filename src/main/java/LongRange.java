/**
 * Holds a start and end long as given, unchecked for order.
 */
public class LongRange {
	public long rangeStart = 0;
	public long rangeEnd = 0;
	public LongRange(long r0, long r1)
	{
		rangeStart = r0;
		rangeEnd = r1;
	}
}
