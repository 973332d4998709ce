import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
Paints the border of a button only while the mouse is over it.
 */
 final class MouseBorderHighlighter extends MouseAdapter
{
    @Override public void mouseEntered(MouseEvent evt) 
    {
    	try
    	{
	        // Highlight border when mouse moves over the component.
	        Component c = evt.getComponent();
	        if (c instanceof AbstractButton)
	        {
	           AbstractButton b = (AbstractButton)c;
	           b.setBorderPainted(true);
        }
        }
        catch(Exception error)
        {
        	ErrorLog.log(error);
        }
    }

    @Override public void mouseExited(MouseEvent evt) 
    {
    	try
    	{
	        // Set border back to default when the mouse moves away from the component.
	        Component c = evt.getComponent();
	        if (c instanceof AbstractButton)
	        {
	            AbstractButton b = (AbstractButton)c;
	            b.setBorderPainted(false);
	        }
	    }
	    catch(Exception error)
	    {
	    	ErrorLog.log(error);
	    }
    }
}
