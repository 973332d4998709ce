import java.util.ArrayList;

// The items of the open project: its trace sets (AppContext.getRecords), by name.
public class ProjectItems
{
	public ArrayList<String> getNames()
	{
		// Builds a new list on each call, in getRecords order. Later record changes are not
		// reflected in it.
		ArrayList<String> names = new ArrayList<String>();
		for (RecordInfo info : AppContext.getInstance().getRecords()) names.add(info.name);
		return names;
	}
}
