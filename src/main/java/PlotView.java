//---------------------------------------------------------------------------
public class PlotView {
	public Canvas view;
	public ViewTransform plotArea = new ViewTransform();
	public PaintContext palette = new PaintContext();
	/**
	 * Created with the field and handed to the canvas in the constructor, so the canvas and this
	 * view share the same state object.
	 */
	public ViewState history = new ViewState(30);
	//---------------------------------------------------------------------------
	public PlotView(int sx, int sy) {
		// If construction throws, the error is logged and view stays null, so a later configure
		// call fails on view and only logs again.
		try {
			// Each dimension is clamped to the range 300 to 2000: 150 becomes 300 and 5000 becomes
			// 2000.
			sx = Math.max(300,Math.min(sx,2000));
			sy = Math.max(300,Math.min(sy,2000));
			plotArea.setSize(sx, sy);
			view = new Canvas(plotArea,history);
		} catch(Exception ex) {
	      ErrorLog.log(ex);
		}
	}
	//---------------------------------------------------------------------------
	public void configure() {
		try {
		    view.autoRange = true;
		    // Auto-ranging is switched on before the range is computed, and the two corners are
		    // read from the canvas only after that.
		    view.computeRange();
			ArrayWriter outboundTable = view.lowerCorner();
			ArrayWriter peakTable = view.upperCorner();
			outboundTable.setLevel(1.0);
			peakTable.setLevel(2.0);
        	plotArea.setType(LayerType2.Inverted);
			// The plot area takes its bounds from the lower and upper corners, and update applies
			// them before the canvas is refreshed.
			plotArea.setMinimum(outboundTable.getX(),outboundTable.getY());
			plotArea.setMaximum(peakTable.getX(),peakTable.getY());
			plotArea.update();
		    view.refresh();
		} catch(Exception ex) {
		    ErrorLog.log(ex);
		}
	}    
	//---------------------------------------------------------------------------
}
