import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;

/** 
 * A check box menu item associated with a particular internal frame.
 */
class FrameMenuItem extends JCheckBoxMenuItem  {

	private JInternalFrame frame;

	/**
	 * Menu that holds this item.
	 */
	final WindowMenu owner;

	
	/** Construct the item */
	public FrameMenuItem( WindowMenu parent, JInternalFrame frm ) {
		// The title is read once here; a later title change does not show. frm must not be null.
		super( frm.getTitle() );
		
		owner = parent;
		this.frame = frm;
	}
	
	
	/** Return the attached frame */
	public JInternalFrame getFrame() { 
		return frame; 
	}
	

}
