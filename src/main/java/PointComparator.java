/*
 * Orders series by index, then start, then end, all ascending.
 */
import java.util.Comparator;

public class PointComparator implements Comparator<Series>
{
	@Override
	public int compare(Series r1,Series r2)
	{
		try
		{
			if(r1.index<r2.index) return -1;
			if(r1.index>r2.index) return 1;
			if(r1.start<r2.start) return -1;
			if(r1.start>r2.start) return 1;
			if(r1.end<r2.end) return -1;
			// End is not smaller here, so <= means the ends are equal.
			if(r1.end<=r2.end) return 0;
			return 1;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			return 0;
		}
	}
}
