/*
 * Holds a component, its layout owner and a size clamped so width is at least 0 and height at
 * least 2.
 */
import javax.swing.JComponent;

public class ComponentSlot
{
	public JComponent component;
	public int width,height,x,y,spacing;
	final LayoutOwner owner;
	
	public ComponentSlot(LayoutOwner own,JComponent c,int w,int h)
	{
		boolean f=SelectBox.debugMode;
		owner=own;
		component=null;
		width=0;
		height=0;
		width=Math.max(w, 0);
		height=Math.max(h, 2);
		component=c;
		if(Base.flag!=0)
			SelectBox.debugMode=!f;
	}
}
