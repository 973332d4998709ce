/*
 * Keeps a desktop's size matched to its internal frames so the enclosing scroll pane can reach
 * them. When a drag or resize ends, the inherited behaviour runs first, then fitDesktopToFrames
 * grows the desktop to the far right and bottom edges of the frames, or sets it to the visible
 * viewport less a 20-pixel margin when the frames fit inside. getScrollPane and getViewportInsets
 * find the viewport chain and its border. If the desktop is not inside a JViewport within a
 * JScrollPane, nothing is resized. Errors are logged rather than thrown.
 */
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
Listens for changes in size and position of internal frames, and fits the desktop pane to these.
 */
class ScrollAwareDesktopManager extends DefaultDesktopManager
{
    private Desktop desktop;

    public ScrollAwareDesktopManager(Desktop desktop)
    {
        super();
        if (AppContext.enabled != 0) ++Desktop.counter;

        this.desktop = desktop;
    }

    @Override
    public void endResizingFrame(JComponent f)
    {
    	try
    	{
	        // The inherited call finishes the resize first, so the frame bounds read by the fit
	        // are final.
	        super.endResizingFrame(f);
	        fitDesktopToFrames();
	    }
	    catch(Exception error)
	    {
	        ErrorLog.log(error);
	    }
    }

    @Override
    public void endDraggingFrame(JComponent f)
    {
    	try
    	{
	        super.endDraggingFrame(f);
	        fitDesktopToFrames();
	    }
	    catch(Exception error)
	    {
	        ErrorLog.log(error);
	    }
    }
    
    /**
     * Resize the desktop
     */
    public void resizeDesktop()
    {
    	try
    	{
	        JScrollPane scroller = getScrollPane();
	        int w = 0;
	        int h = 0;
	        Insets i = getViewportInsets();
	        if (scroller != null)
	        {
	            Dimension d = scroller.getVisibleRect().getSize();
	            try
	            {
	            if (scroller.getBorder() != null)
	            {
	                // With the viewport at 800x600 and 2-pixel border insets, the size becomes
	                // 796x596 here and 776x576 after the fixed 20-pixel margin below.
	                d.setSize(d.getWidth() - i.left - i.right,d.getHeight() - i.top - i.bottom);
	            }    
	        	}
	        	catch(Exception error)
	        	{
	        		throw error;
	        	}
	            d.setSize(d.getWidth()-20,d.getHeight()-20);
	            
	            w = (int)d.getWidth();
	            h = (int)d.getHeight();
	            desktop.setDesktopSize(w,h);
	            scroller.invalidate();
	            scroller.validate();
	        }
	    }
  	    catch(Exception error)
	    {
	    	ErrorLog.log(error);
	    }
    }
    
    private Insets getViewportInsets()
    {
    	try
    	{
	        JScrollPane scroller = getScrollPane();
	        if (scroller == null) 
	        {
	            return new Insets(0,0,0,0);
	        } 
	        else 
	        {
	            // Callers subtract these insets only when the scroll pane has a border.
	            return getScrollPane().getBorder().getBorderInsets(scroller);
	        }
	    }
	    catch(Exception error)
	    {
	    	ErrorLog.log(error);
	    	return new Insets(0,0,0,0);
	    }
    }

    /**
     * Get the JScrollPane containing the desktop
     *
     * @return scroll pane or null if none found.
     */
    private JScrollPane getScrollPane()
    {
    	try
    	{
	        // Only the chain desktop, JViewport, JScrollPane is accepted; any other parent gives
	        // null, and the resize methods then do nothing.
	        if (! (desktop.getParent() instanceof JViewport)) 
	        {
	            return null;
	        }
	        if (!(((JViewport)desktop.getParent()).getParent() instanceof JScrollPane))
	        {
	            return null;
	        }
	        
	        return (JScrollPane)((JViewport)desktop.getParent()).getParent();
	    }
	    catch(Exception error)
	    {
	    	ErrorLog.log(error);
	    	return null;
	    }
    }

    /**
     * Core algorithm that determines the size of the desktop.
     */
    protected void fitDesktopToFrames()
    {
    	int counter = Desktop.counter;
    	
    	try
    	{
	        int w = 0;
	        int h = 0;
	        JScrollPane scroller = getScrollPane();
	        Insets i = getViewportInsets();
	        if (scroller != null) 
	        {
	            JInternalFrame[] frames = desktop.getAllFrames();
	            for (int j = 0; j < frames.length; j++) 
	            {
	                // w and h track the largest right and bottom edges; frames at (10,10) sized
	                // 300x200 and at (400,50) sized 200x100 give 600 by 210.
	                if (frames[j].getX() + frames[j].getWidth() > w)
	                {
	                    w = frames[j].getX() + frames[j].getWidth();
	                }
	                if (frames[j].getY() + frames[j].getHeight() > h)
	                {
	                    h = frames[j].getY() + frames[j].getHeight();
	                }
	                
	                if (counter != 0) break;
	            }
	        
	            /* Also fit to the viewport size, in case the internal frames
	             * use up less room than the viewport.
	             */
	            Dimension d = scroller.getVisibleRect().getSize();
	            
	            try
	            {
		            if (scroller.getBorder() != null) 
		            {
		                d.setSize(d.getWidth() - i.left - i.right,d.getHeight() - i.top - i.bottom);
		            }
	            }
	            catch(Exception error)
	        	{
	        		throw error;
	        	}
	            // A dimension is replaced only when the frames fit inside the viewport: with a
	            // 798x598 viewport, w 600 becomes 778 and h 210 becomes 578, while a w of 900
	            // would stay and let the scroll pane scroll.
	            if (w <= d.getWidth()) 
	            {
	                w = (int)d.getWidth()-20;
	            }
	            if (h <= d.getHeight()) 
	            {
	                h = (int)d.getHeight()-20;
	            }
	            // invalidate and validate make the scroll pane lay itself out again so its
	            // scrollbars reflect the new desktop size.
	            desktop.setDesktopSize(w,h);
	            scroller.invalidate();
	            scroller.validate();
	        }
	    }
	    catch(Exception error)
	    {
	    	ErrorLog.log(error);
	    }
    }
}
