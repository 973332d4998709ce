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
		return new Dataset(app.getFirstTable(), app.getSecondTable());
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
}
