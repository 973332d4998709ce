/*
 * Keeps a model built from a data source and a vertical scroll bar in step, each one updating the
 * other.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

public class ScrollBarSlider extends FormPanel2 
    implements Handler,AdjustmentListener
{
	public ScrollBarSlider(DataSource source) 
	{
		super(Orientation.Horizontal,0,null);
		try
		{
			model=new ChangeEvent2(source);
			scrollBar=new JScrollBar(JScrollBar.VERTICAL);
			addComponent(model,10);
			addComponent(scrollBar,0);
			model.addHandler(this);
			scrollBar.addAdjustmentListener(this);
		}
		catch(Exception ex) { ErrorLog.log(ex); }
	}
	
	@Override
	public void handle(ChangeEvent2 m) 
	{
		try
		{
			updating=true;
			// If the content fits, e.g. total 50 with extent 80, there is nothing to scroll and
			// the bar is disabled.
			if(model.total-model.extent<=0)
				scrollBar.setEnabled(false);
			else
			{
				if(!scrollBar.isEnabled())
					scrollBar.setEnabled(true);
				// Adjustment events fired by setValues are ignored because updating is still true
				// here.
				scrollBar.setValues(
						model.offset,
						model.extent,
						0,
						model.total);
				updating=false;
			}
		}
		catch(Exception ex) { ErrorLog.log(ex); }
	}
	
	@Override
	public void adjustmentValueChanged(AdjustmentEvent ev)
	{
		try
		{
			if(updating) return;
			model.offset=scrollBar.getValue();
			model.repaint();
		}
		catch(Exception ex) { ErrorLog.log(ex); }
	}
	
	protected ChangeEvent2 model;
	protected JScrollBar scrollBar;
	/**
	 * Starts true, so scroll bar moves are ignored until handle first sets the bar's values.
	 */
	protected boolean updating=true;
}
