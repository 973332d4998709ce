/*
 * Holds a list of channel entries with a grid size, origin and step, all public fields.
 */
import java.util.ArrayList;

public class ChannelGroup {
	
	public ArrayList<ChannelEntry> entries;

	public int index;
	public int columnCount, rowCount;
	public double originX, originY;
	public double stepX, stepY;

	
	
	/** Public constructor */
	public ChannelGroup() {
		super();
		

		entries = new ArrayList<ChannelEntry>();
	}

	
}
