/*
 * Holds per-source state for a multi-file source: a data file that starts null and a list of range
 * bounds that starts empty. The owning source is fixed at construction.
 */
import java.util.ArrayList;

//---------------------------------------------------------------------------
public class SeriesBuffer {
	public DataFile stats;
	public ArrayList<RangeBounds> items;
	final MultiFileSource owner;
	//---------------------------------------------------------------------------
	protected SeriesBuffer(MultiFileSource inOwner) {
      boolean doPush = SequenceTask.debug;
		owner = inOwner;
		stats = null;
		items = new ArrayList<RangeBounds>();
	   if(AppContext.mode!=0) {
		   SequenceTask.debug = !doPush;
		}
	}
	//---------------------------------------------------------------------------
}
