/** The layered model over its two tables: the primary (first) and the secondary (other) table, and the shown setting. */
public class Dataset
{
	public static boolean flag = false;
	public static boolean strict = false;
	public static boolean debugFlag = false;
	public static boolean showText = false;
	public static boolean usesSecondary = false;
	public static boolean breakFlag = false;

	protected DataTable3 primaryTable;
	protected DataTable3 secondaryTable;
	protected Setting setting = new Setting();
	protected java.util.ArrayList<Entry> entries = new java.util.ArrayList<Entry>();

	public Dataset(DataTable3 primaryTable, DataTable3 secondaryTable)
	{
		this.primaryTable = primaryTable;
		this.secondaryTable = secondaryTable;
	}

	public DataTable3 getPrimaryTable() { return primaryTable; }
	public DataTable3 getSecondaryTable() { return secondaryTable; }
	public Setting getSetting() { return setting; }

	/** @return number of rows of the primary table */
	public int getCount() { return primaryTable.getRowCount(); }

	/** @return number of rows of the secondary table */
	public int getOtherCount() { return secondaryTable.getRowCount(); }

	public Entry getEntry(int layer) { return entries.get(layer); }
	public int getLayerCount() { return entries.size(); }

	/** @return name of the column that holds the given quantity of a layer */
	public String getColumnName(int layer, Caption caption)
	{
		// Any caption other than Velocity maps to the depth column.
		return caption == Caption.Velocity ? ColumnNames.velocityName(layer) : ColumnNames.depthName(layer);
	}

	// the definition ItemEditorDialog makes of a new model: its name, its items (layers) and its amount
	protected String name;
	protected double amount;
	protected java.util.ArrayList<DatasetItem> items = new java.util.ArrayList<DatasetItem>();

	/** @return a new model over the project's two tables */
	public static Dataset create()
	{
		AppContext app = AppContext.getInstance();
		Dataset model = new Dataset(app.getFirstTable(), app.getSecondTable());
		// its layers: one per velocity column of the primary table
		for (int i = 0; model.primaryTable.hasColumn(model.getColumnName(i, Caption.Velocity)); i++)
		{
			// Layers stop at the first missing velocity index. For example, columns for 0, 1 and 3
			// give two layers. Labels count from 1 and indices from 0.
			Entry entry = new Entry("Layer " + (i + 1), model.getColumnName(i, Caption.Velocity), i);
			entry.dataset = model;
			model.entries.add(entry);
		}
		return model;
	}

	/** @return whether the project already holds a table of that name */
	public static boolean nameExists(String name) throws Exception
	{
		return AppContext.getInstance().getDataStore().exists(name);
	}

	public void addItem(DatasetItem item) { items.add(item); }
	public int getItemCount() { return items.size(); }
	public DatasetItem getItem(int index) { return items.get(index); }
	public void setAmount(double amount) { this.amount = amount; }
	public void setName(String name) { this.name = name; }

	/** Saves the definition in the project database as a table of its name: a row per item (layer). */
	public void save() throws Exception
	{
		DataTable3 table = new DataFactory();
		table.setName(name);
		for (String column : new String[] { "Name", "Type" }) table.addColumn(column, ColumnType.Text);
		// Name and Type take columns 0 and 1, and the four bounds take 2 to 5. The setDouble(r, c
		// + 2) below relies on this order.
		for (String column : new String[] { "MinVelocity", "MaxVelocity", "MinThickness", "MaxThickness" }) table.addColumn(column, ColumnType.Double);
		for (DatasetItem item : items)
		{
			int r = table.addRow();
			table.setText(r, 0, item.name);
			table.setText(r, 1, item.type.name());
			double[] bounds = { item.minVelocity, item.maxVelocity, item.minThickness, item.maxThickness };
			for (int c = 0; c < bounds.length; c++) table.setDouble(r, c + 2, bounds[c]);
		}
		AppContext.getInstance().getDataStore().saveTable(table);
	}

	// LayerSelectionPanel: the map layers of the model, the table row picked on the map
	public static final String SOURCE = "Source";
	/**
	 * -1 means no row is selected.
	 */
	protected int selectedRow = -1;
	protected boolean selectedPrimary = true;

	/** @return the names of the point layers besides the model's own layers: the primary table's columns */
	public java.util.ArrayList<String> getAliases() { return primaryTable.getColumnNames(); }

	/** @return the column that holds the given quantity of the layer of that key, or the key where no layer has it */
	public String getLayerName(String key, Caption caption)
	{
		// The first entry whose key matches wins.
		for (Entry entry : entries) { if (entry.getKey().equals(key)) { return getColumnName(entry.getIndex(), caption); } }
		return key;
	}

	/** @return the rows of the primary (table SOURCE) or the secondary table as points at X, Y coloured by the column */
	public IndexVisitor getLayer(String table, String column)
	{
		Layer layer = new Layer();
		// Any table name other than SOURCE selects the secondary table.
		layer.setTable(SOURCE.equals(table) ? primaryTable : secondaryTable);
		layer.setTitle(table);
		layer.setXField("X");
		layer.setYField("Y");
		layer.setFieldValue(column);
		layer.autoColor = true;
		return layer;
	}

	public void selectRow(int row, boolean primary)
	{
		selectedRow = row;
		selectedPrimary = primary;
	}

	// static corrections (TravelTimeModel) write the model's columns in both tables: the project database stores them
	public DataStore2 getUpdater() { return AppContext.getInstance().getDataStore(); }

	/** @return the surface elevations of the stations (the secondary table's, then the primary's) */
	public ArrayWriter getStartValues() throws Exception
	{
		ArrayWriter values = new ArrayWriter();
		// A table without an Elevation column throws here once it has rows. Missing cells are
		// skipped.
		secondaryTable.collect("Elevation", values);
		primaryTable.collect("Elevation", values);
		return values;
	}

	/** Sets every row of the column (added where missing) in both tables to value. */
	public void setColumnValue(String column, double value) throws Exception
	{
		// If the column already exists, addColumn returns it and its values are overwritten in its
		// existing type.
		for (DataTable3 table : new DataTable3[] { primaryTable, secondaryTable })
			table.fillColumn(table.addColumn(column, ColumnType.Double), value);
	}

	/** Adds delta to every row of the column in both tables. */
	public void shiftColumn(String column, double delta) throws Exception
	{
		// Cells holding the -9999 missing mark are shifted too. An absent column throws once the
		// table has rows.
		for (DataTable3 table : new DataTable3[] { primaryTable, secondaryTable })
			for (int c = table.getColumnIndex(column), r = 0; r < table.getRowCount(); r++)
				table.setDouble(r, c, table.getDouble(r, c) + delta);
	}

	/** Gives the rows of both tables whose column value lies in [min, max] the status: NotUsed marks them Excluded. */
	public void setRangeStatus(String column, double min, double max, ImportStatus status) throws Exception
	{
		// Rows outside [min, max] keep their current Excluded value. Any status other than NotUsed
		// clears the flag.
		for (DataTable3 table : new DataTable3[] { primaryTable, secondaryTable })
			for (int c = table.getColumnIndex(column), e = table.addColumn("Excluded", ColumnType.Bool), r = 0; r < table.getRowCount(); r++)
				if (table.getDouble(r, c) >= min && table.getDouble(r, c) <= max) table.setBool(r, e, status == ImportStatus.NotUsed);
	}

	/** @return the mean of the column's values in [min, max] over both tables (0 when none) */
	public double getColumnValue(String column, double min, double max) throws Exception
	{
		// A table without the column is skipped. The -9999 mark counts if it falls in range. For
		// example, values 2, 4 and 10 in [0, 5] give 3.
		double sum = 0;
		int count = 0;
		for (DataTable3 table : new DataTable3[] { primaryTable, secondaryTable })
			for (int c = table.getColumnIndex(column), r = 0; c >= 0 && r < table.getRowCount(); r++)
				if (table.getDouble(r, c) >= min && table.getDouble(r, c) <= max) { sum += table.getDouble(r, c); count++; }
		return count > 0 ? sum / count : 0;
	}
}
