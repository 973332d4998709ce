/*
 * Holds display settings for one item of its owning ChartView; colour defaults to black.
 */
import java.awt.Color;

public class ChartStyle {

	public boolean visible;
	public int order;
	public Color color;
	public String label;
	
	final ChartView owner;
	
	protected ChartStyle(ChartView bar)
	{
		this.owner = bar;		
		this.color = Color.BLACK;
	}
}
