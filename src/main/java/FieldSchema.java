import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;

/** The trace header fields written to / read from a SEG-Y file: group, name, types, byte position, scaling. */
public class FieldSchema
{
	protected ArrayList<PageRecord> fields = new ArrayList<PageRecord>();

	/**
	 * Adds a field (or returns the one already there).
	 * @param position 0-based byte position in the trace header
	 */
	public PageRecord addField(String group, String name, ColumnType type, ColumnType fileType, int position, Bounds format, int count)
	{
		// Existing group and name pairs are updated in place, never duplicated.
		PageRecord r = contains(group, name) ? find(group, name) : new PageRecord();
		r.name = group;
		r.label = name;
		r.dataType = type;
		r.fileType = fileType;
		r.bytePosition = position;
		r.format = format;
		r.count = count;
		if (!fields.contains(r)) { fields.add(r); }
		return r;
	}

	protected PageRecord find(String group, String name)
	{
		for (PageRecord r : fields) { if (r.name.equals(group) && r.label.equals(name)) { return r; } }
		return null;
	}

	public boolean contains(String group, String name) { return find(group, name) != null; }

	public PageRecord getEntry(String group, String name) throws Exception
	{
		PageRecord r = find(group, name);
		if (r == null) { throw new Exception("No header field " + group + " " + name); }
		return r;
	}

	public ArrayList<PageRecord> getFields() { return fields; }

	/** Puts the fields in order of group and name. */
	public void build() { Collections.sort(fields, new RecordComparator()); }

	/** Reads fields from a text file, one a line: group name position(1-based) type [fileType]; X and Y are scaled by the coordinate scalar. */
	public void load(String filename) throws Exception
	{
		try (BufferedReader in = new BufferedReader(new FileReader(filename)))
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				String[] p = line.trim().split("\\s+");
				if (p.length < 4) { continue; }
				// An unknown type name throws and ends the load; earlier lines stay added.
				ColumnType t = ColumnType.valueOf(p[3]);
				// The file gives 1-based positions, stored 0-based: 189 becomes 188. A missing
				// fifth column makes the file type equal the type, and only names exactly X or Y
				// get the coordinate scalar.
				addField(p[0], p[1], t, p.length > 4 ? ColumnType.valueOf(p[4]) : t, Integer.parseInt(p[2]) - 1, p[1].matches("X|Y") ? Bounds.CoordScalar : Bounds.None, 1);
			}
		}
	}
}
