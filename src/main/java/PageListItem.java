/** One page of a PageList: its rows, its label and the value it groups (PageList.buildRange). */
public class PageListItem
{
	final PageList owner;
	public DataTable2 dataset;
	public String label = "";
	/**
	 * Set only by buildRange; stays 0 for whole-table and chunk pages.
	 */
	public int value;

	protected PageListItem(PageList owner)
	{
		this.owner = owner;
	}
}
