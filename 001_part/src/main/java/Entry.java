/** One layer of the layered model: its name, key and position. */
public class Entry
{
	protected String name;
	protected String key;
	protected int index;

	public Entry(String name, String key, int index)
	{
		this.name = name;
		this.key = key;
		this.index = index;
	}

	public String getName() { return name; }
	public String getKey() { return key; }
	public int getIndex() { return index; }

	/** @return the quantities each layer shows */
	public Caption[] getCaptions() { return Caption.values(); }

	// the model it belongs to (Dataset.create sets it)
	protected Dataset dataset;

	/** @return the layer's values of that quantity over the model's tables */
	public DataRow getRow(Caption caption) { return new DataRow(caption, dataset, this, index); }
}
