import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

// The named data of the open project by kind: "Tables" are the tables of its database, any other kind the files of the
// project folder's subfolder of that name (its "Grids").
public class Catalog
{
	public ArrayList<String> listNames(String type) throws Exception
	{
		if (type.equalsIgnoreCase("Tables")) return AppContext.getInstance().getDataStore().listNames();
		ArrayList<String> names = new ArrayList<String>();
		// The kind is appended to the project path with no separator; a missing folder yields an
		// empty list rather than an error.
		File[] files = new File(AppContext.getInstance().getProjectPath() + type).listFiles(File::isFile);
		if (files != null) for (File f : files) names.add(f.getName());
		Collections.sort(names);
		return names;
	}
}
