/** Display settings of a table. */
public class TableSettings
{
	/** decimals shown for floating-point cells */
	public int decimals = 3;
}
