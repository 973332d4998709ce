import java.util.ArrayList;

/** The trace data set: records (field values and samples) sharing one field schema. */
public class DataTable2
{
	protected ArrayList<Record> records = new ArrayList<Record>();
	protected RowSet schema = new RowSet();
	protected boolean modified = false;

	public RowSet getSchema() { return schema; }

	public Record addRecord()
	{
		Record r = new Record();
		records.add(r);
		modified = true;
		return r;
	}

	public Record getRecord(int index) { return records.get(index); }
	public int getRowCount() { return records.size(); }

	/** Removes all records, and the schema too when clearSchema is set. */
	public void clear(boolean clearSchema)
	{
		records.clear();
		if (clearSchema) { schema = new RowSet(); }
		modified = true;
	}

	public void setModified(boolean modified) { this.modified = modified; }

	/** Orders the records by the fields (group1, name1) then (group2, name2) as ints (kind 0) or longs (kind 1),
	 * else by the first field as a double. Without the first field the order stays (GroupCollector puts such records
	 * in one group), without the second the first alone orders them. */
	public void sortBy(int kind, String group1, String name1, String group2, String name2)
	{
		int a = schema.findColumn(group1, name1), b = schema.findColumn(group2, name2);
		if (a < 0) return;
		// With the secondary key equal to the primary, ties stay ties and only the first field
		// orders them.
		if (b < 0) b = a;
		java.util.Comparator<Row> order;
		if (kind == 0) { IntFieldComparator c = new IntFieldComparator(); c.primaryKey = a; c.secondaryKey = b; order = c; }
		else if (kind == 1) { LongFieldComparator c = new LongFieldComparator(); c.primaryKey = a; c.secondaryKey = b; order = c; }
		else { DoubleKeyComparator c = new DoubleKeyComparator(); c.keyIndex = a; order = c; }
		// List.sort is stable, so records with equal keys keep their earlier order.
		records.sort((r1, r2) -> order.compare(r1.getValues(), r2.getValues()));
		modified = true;
	}

	/** the field (group, name) the records are laid out along on axis 0 (across) or 1 (down) when shown */
	protected String[][] axisFields = new String[2][];

	/**
	 * axis must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void setHeader(int axis, String group, String name) { axisFields[axis] = new String[] { group, name }; }

	/** Keeps only the records whose field (group, name) lies in min..max. */
	public void clampRange(String group, String name, double min, double max) throws Exception
	{
		int c = schema.findColumn(group, name);
		// Walks backwards so a removal does not shift the records still to be visited.
		for (int i = records.size() - 1; i >= 0; i--)
		{
			double v = records.get(i).getValues().getDouble(c);
			// NaN fails both tests, so records holding NaN are kept.
			if (v < min || v > max) { records.remove(i); }
		}
		modified = true;
	}

	/** @return index of the first field named name (of any group), or -1 */
	public int columnIndex(String name)
	{
		// Matches on name alone, so a same-named field of another group earlier in the schema
		// wins.
		for (int i = 0; i < schema.size(); i++) { if (schema.getField(i).name.equals(name)) { return i; } }
		return -1;
	}

	/**
	 * The row is cast to int, so a row above Integer.MAX_VALUE wraps.
	 */
	public float getFloat(long row, int column) throws Exception { return records.get((int) row).getValues().getFloat(column); }
	public double getDouble(long row, int column) throws Exception { return records.get((int) row).getValues().getDouble(column); }

	/** loaded and ready to show (ImageExportPanel): a table made invalid loses its records until it is loaded again */
	protected boolean valid = true;
	/** the indexes of the records picked in a view */
	protected ArrayList<Integer> selection = new ArrayList<Integer>();

	public void setValid(boolean valid)
	{
		this.valid = valid;
		// prepare() sets valid again but does not bring the cleared records back.
		if (!valid) { records.clear(); }
	}

	/** The loaded records are ready to show. */
	public void prepare() { valid = true; }

	/** Makes target hold this table's schema, records and layout (the records themselves are shared). */
	public void copyTo(DataTable2 target)
	{
		// The schema object is shared, so fields added later through either table appear in both.
		target.schema = schema;
		// A new list holding the same Record objects: adding or removing records is separate, but
		// edits to a record show in both.
		target.records = new ArrayList<Record>(records);
		// A shallow clone; safe because setHeader replaces the inner arrays rather than writing
		// into them.
		target.axisFields = axisFields.clone();
		target.valid = valid;
		target.modified = true;
	}

	public ArrayList<Integer> getSelection() { return selection; }

	/** the best-fit position OptimalPointFinder found for the table's common source or receiver (fitValid false: none) */
	public boolean fitValid = false;
	public double fitX, fitY, fitAngle, fitDistance;

	/** the field series drawn over the traces (CurveFitPanel) */
	protected VisualExternalNode visualNode = new VisualExternalNode();

	public VisualExternalNode getVisualNode() { return visualNode; }
	// corrections (Corrector): the fields of each level l (group "Level", name + l), index = level 1..6, -1 when absent;
	// found again by refresh() after fields are added
	public int[] baseColumns = new int[7], averageColumns = new int[7], offsetColumns = new int[7], phaseColumns = new int[7],
			amplitudeColumns = new int[7], secondPhaseColumns = new int[7], secondAmplitudeColumns = new int[7],
			firstNormColumns = new int[7], secondNormColumns = new int[7];

	/**
	 * Call after fields are added or the schema is replaced, or the stored indexes point at stale
	 * positions.
	 */
	public void refresh()
	{
		// Slot 0 is filled too, with whatever the lookup returns for level 0.
		for (int l = 0; l < 7; l++)
		{
			baseColumns[l] = schema.findColumn("Level", ColumnNames.dColumn(l));
			averageColumns[l] = schema.findColumn("Level", ColumnNames.eColumn(l));
			offsetColumns[l] = schema.findColumn("Level", ColumnNames.ccColumn(l));
			phaseColumns[l] = schema.findColumn("Level", "Phase" + l);
			amplitudeColumns[l] = schema.findColumn("Level", "Amplitude" + l);
			secondPhaseColumns[l] = schema.findColumn("Level", "SecondPhase" + l);
			secondAmplitudeColumns[l] = schema.findColumn("Level", "SecondAmplitude" + l);
			firstNormColumns[l] = schema.findColumn("Level", ColumnNames.yColumn(l));
			secondNormColumns[l] = schema.findColumn("Level", ColumnNames.sColumn(l));
		}
	}
}
