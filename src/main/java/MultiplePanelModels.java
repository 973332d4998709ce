/*
 * Groups the models one multiple-panel pick widget uses: three DataTable2 tables, two
 * SliderModels, an InputState, a ViewModel, and click listeners for mouse buttons 1 and 2. options
 * and extras stay null after construction.
 */
import java.awt.event.MouseEvent;

public class MultiplePanelModels {
	
	public int selectedIndex;
	public DataTable2 headerModel;
	public DataTable2 rowModel;
	public DataTable2 cellModel;
	public SliderModel primarySelection;
	public SliderModel secondarySelection;
	public InputState stateHolder;
	public ClickPositionListener levelOne;
	public ViewModel flags;
	public ClickPositionListener levelTwo;
	public Settings3 options;
	public DataSource extras;
	final BasicPickWidget_MultiplePanel panel;

	protected MultiplePanelModels(BasicPickWidget_MultiplePanel panel) {
		// The shared PanelCounter.count is read before the models are built, and the incremented
		// value is written back only when AppContext.stage is nonzero.
		int counter = PanelCounter.count;
		this.panel = panel;
		this.selectedIndex = -9999;
		this.headerModel = new DataTable2();
		this.rowModel = new DataTable2();
		this.cellModel = new DataTable2();
		this.primarySelection = new SliderModel();
		this.secondarySelection = new SliderModel(true);
		
		this.stateHolder = new InputState();
		this.levelOne = new ClickPositionListener(MouseEvent.BUTTON1);
		this.flags = new ViewModel();
		this.levelTwo = new ClickPositionListener(MouseEvent.BUTTON2);
		if (AppContext.stage != 0) {
			counter++;
			PanelCounter.count = counter;
		}
	}
}
