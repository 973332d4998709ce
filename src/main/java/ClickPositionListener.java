import java.awt.event.MouseEvent;

/**
 * A dummy tool that transfers data of outstanding mouse event to external listener.
 * No paint action performed.
 * Remember button number.
 * Call <code>notifyListeners(this,null)</code> after event was encountered.
 * External attributes that can be read: <code>pressX,pressY</code> mouse position, 
 * <code>valueX,valueY</code> value position, <code>shiftDown</code> shift key state,
 * <code>altDown</code> alt key state, <code>ctrlDown</code> ctrl key state.
 */
public class ClickPositionListener extends Tool
{
		/**
		 * Mouse button number to apply this.
		 */
		public int button = MouseEvent.BUTTON1;

		/**
		 * Mouse event modifier.
		 */
		public boolean shiftDown;

		/**
		 * Mouse event modifier.
		 */
		public boolean altDown;
		
		/**
		 * Mouse event modifier.
		 */
		public boolean ctrlDown;

		/**
		 * Scaled mouse position.
		 */
		public double valueX;

		/**
		 * Scaled mouse position.
		 */
		public double valueY;
		
	  /**
	   * Mouse position, pixels. Position of message on call.
	   */
	  public int pressX, pressY;

    public ClickPositionListener(int button) {
    	super();
    	this.button = button;
    }
    
    /**
     * Dummy function.
     */
    @Override
    public void reset() { 
    }

		/**
     * Dummy painting function.
     */
    @Override
    public void paint(PaintContext target) { 
    }
    
    @Override
    public void onMouseEvent(InputState inputstate) {
    	try {
    		if (inputstate.status != EventType2.MousePressed) return;
    		
    		MouseEvent event = inputstate.mouseEvent;
    		if (event.getButton() != button) return;
    		
    		pressX = inputstate.mouseX;
    		pressY = inputstate.mouseY;
    		
    		valueX = inputstate.target.toWorldX(pressX);
    		valueY = inputstate.target.toWorldY(pressY);
				shiftDown = inputstate.shiftDown;
				altDown = inputstate.altDown;
				ctrlDown = inputstate.ctrlDown;
				
				notifyListeners(this, null); 
			} catch (Exception exc) { 
        ErrorLog.log(exc);
      }
		}
}
