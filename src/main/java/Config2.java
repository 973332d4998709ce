import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** Settings of the layered-model computations: its layers, one line of numbers each in a text file; loopGuard is the loop stop flag, off by default. */
public class Config2
{
	public static int loopGuard = 0;

	protected ArrayList<double[]> layers = new ArrayList<double[]>();

	public void loadFile(String path) throws Exception
	{
		ArrayList<double[]> read = new ArrayList<double[]>();
		for (String line : Files.readAllLines(Paths.get(path)))
		{
			// Blank lines are skipped, so level l is the l-th non-blank line of the file.
			if (line.trim().isEmpty()) continue;
			// Numbers may be separated by whitespace, commas or semicolons. A token that is not a
			// number throws before layers is replaced, so the old levels stay.
			String[] parts = line.trim().split("[\\s,;]+");
			double[] values = new double[parts.length];
			for (int i = 0; i < parts.length; i++) values[i] = Double.parseDouble(parts[i]);
			read.add(values);
		}
		layers = read;
	}

	public int getCount()
	{
		return layers.size();
	}

	// corrections (Corrector, ProfileConfirmDialog): line l is the profile of level l (1..count): "a b c d" gives a value v of
	// weight w the primary result a + b v and the secondary result c + d w; the levels must lie deeper one after the other
	public double primaryResult, secondaryResult;
	public String errorMessage = "";
	protected DataStore store;
	protected ChangeSupport observers = new ChangeSupport();

	public void addObserver(Observer observer) { observers.addListener(observer); }

	/**
	 * Levels are numbered from 1, so level l is layers.get(l - 1).
	 */
	public boolean isDefined(int level) { return level >= 1 && level <= getCount(); }

	/**
	 * A profile needs at least the four numbers a b c d. Any numbers after those are ignored by
	 * evaluate.
	 */
	public boolean isProfileValid(int level) { return isDefined(level) && layers.get(level - 1).length >= 4; }

	/** @return false when the level has no valid profile; else sets primaryResult and secondaryResult */
	public boolean evaluate(int level, double value, double weight)
	{
		if (!isProfileValid(level)) return false;
		double[] p = layers.get(level - 1);
		// Example: profile "5 2 1 0.5" with value 3 and weight 4 gives primary 11 and secondary 3.
		primaryResult = p[0] + p[1] * value;
		secondaryResult = p[2] + p[3] * weight;
		return true;
	}

	public boolean isConsistent()
	{
		// Only the first number of each profile is compared, and it must strictly increase. For
		// example, 10 followed by 10 fails.
		for (int l = 2; l <= getCount(); l++)
			if (layers.get(l - 1)[0] <= layers.get(l - 2)[0]) { errorMessage = "Level " + l + " lies above level " + (l - 1); return false; }
		errorMessage = "";
		return true;
	}

	/** clears the level field (Trace, name) of the traces whose level this model does not define */
	public void apply(DataTable2 table, String name) throws Exception
	{
		int c = table.getSchema().addColumn("Trace", name, ColumnType.Int);
		for (int i = 0; i < table.getRowCount(); i++)
			if (!isDefined(table.getRecord(i).getValues().getInt(c))) table.getRecord(i).getValues().setInt(c, 0);
	}

	public void mergeFile(String path) throws Exception
	{
		// The copy is taken before loadFile replaces layers, so the file's lines become levels
		// count+1 onward.
		ArrayList<double[]> kept = new ArrayList<double[]>(layers);
		loadFile(path);
		kept.addAll(layers);
		layers = kept;
		observers.fire(this, null);
	}

	public void saveFile(String path) throws Exception
	{
		ArrayList<String> lines = new ArrayList<String>();
		for (double[] values : layers)
		{
			StringBuilder line = new StringBuilder();
			// Numbers are joined by single spaces, which loadFile reads back.
			for (double v : values) line.append(line.length() > 0 ? " " : "").append(v);
			lines.add(line.toString());
		}
		Files.write(Paths.get(path), lines);
	}

	/** the store of the corrections the model belongs to */
	public void attach(DataStore store) { this.store = store; }

	/** sets one number of a level's profile (the profile grows as needed) and tells the observers */
	public void setValue(int level, int index, double value)
	{
		double[] p = layers.get(level - 1);
		// A larger index grows the profile with zeros; index 5 on four numbers gives six, with
		// p[4] = 0.
		if (index >= p.length) { p = java.util.Arrays.copyOf(p, index + 1); layers.set(level - 1, p); }
		p[index] = value;
		observers.fire(this, null);
	}
}
