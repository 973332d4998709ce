import java.awt.event.MouseEvent;

/**
 * Bundles the models for a profile panel: three tables, two sliders, input and view models, and
 * click listeners for mouse buttons 1 and 2. toolbarModel and labelModel stay null after
 * construction.
 */
public class PanelState {
	final BasicPickWidget_MultipleProfilePanel owner;
	
	public DataTable2	listA;
	public DataTable2	listB;
	public DataTable2	listC;
	
	public SliderModel				sliderA;
	public SliderModel				sliderB;
	public InputState				chartModel;
	public ClickPositionListener			columnModel;
	public ClickPositionListener			secondColumnModel;
	public ViewModel			viewModel;
	public Settings3			toolbarModel;
	public DataSource				labelModel;
	
	public int			selectedIndex;

	protected PanelState(BasicPickWidget_MultipleProfilePanel divider) {
		owner = divider;
		
		// -9999 lies outside any valid zero-based index.
		this.selectedIndex = -9999;
		
		this.listA	= new DataTable2();
		this.listB	= new DataTable2();
		this.listC	= new DataTable2();
		this.sliderA = new SliderModel();
		// sliderB is built with the boolean constructor argument, unlike sliderA.
		this.sliderB = new SliderModel(true);
		
		this.chartModel	= new InputState();
		this.columnModel	= new ClickPositionListener(MouseEvent.BUTTON1);
		this.viewModel	= new ViewModel();
		// BUTTON2 is the middle mouse button in AWT, while columnModel reacts to BUTTON1.
		this.secondColumnModel	= new ClickPositionListener(MouseEvent.BUTTON2);
	}
}
