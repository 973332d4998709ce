/*
 * Pairs one Swing component in a chart host with its size, row and column counts and position.
 * Only the size is checked, and it is always kept at 2 or more.
 */
import javax.swing.JComponent;

//---------------------------------------------------------------------------
public class PlotSlot {
	public JComponent component;
	public double size;
	public int rowCount;
	public int columnCount; 
	public int position; 
	final ChartHost owner;
	//---------------------------------------------------------------------------
	public PlotSlot(ChartHost inOwner,
		   JComponent inComponent,double inSize) {
		owner = inOwner;
		component = null; 
		size = 100.0;
		// This sets only a lower bound: an inSize of 0.5 becomes 2.0, while 500 stays 500.
		size = Math.max(inSize,2.0);
		component = inComponent;
	}
	//---------------------------------------------------------------------------
}
