//---------------------------------------------------------------------------
public class AxisLabels {
	/**
	 * Title and both axis labels are public and start as empty strings, not null, so callers can
	 * read them before anything is assigned.
	 */
	public String title;
	public String xLabel;
	public String yLabel;
	/**
	 * Fixed once in the protected constructor and never reassigned.
	 */
	final ChartParent owner;
	//---------------------------------------------------------------------------
	protected AxisLabels(ChartParent inOwner) {
		owner = inOwner;
		title = "";
		xLabel = "";
		yLabel = "";
	}
	//---------------------------------------------------------------------------
}
