/** One layer of the layered model: its name, key and position. */
public class Entry
{
	protected String name;
	protected String key;
	protected int index;

	/**
	 * index is the layer's position; getRow passes it on to DataRow.
	 */
	public Entry(String name, String key, int index)
	{
		this.name = name;
		this.key = key;
		this.index = index;
	}

	public String getName() { return name; }
	public String getKey() { return key; }
	public int getIndex() { return index; }

	/** the model the layer belongs to */
	protected Dataset dataset;

	/** @return the layer's row of the given quantity over the model's tables */
	public DataRow getRow(Caption caption) { return new DataRow(caption, dataset, this, index); }

	/** @return the quantities each layer shows */
	public Caption[] getCaptions() { return Caption.values(); }

	/** how the layer takes its velocity (ChoiceRow) */
	protected ChoiceType choice = ChoiceType.Constant;

	public ChoiceType getChoice() { return choice; }
}
