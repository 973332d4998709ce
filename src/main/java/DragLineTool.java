/*
 * Tracks a press, drag and release made with one chosen mouse button, turning screen positions
 * into world coordinates and reporting the angle and length from the press point to the current
 * point. onMouseEvent switches on the dragging flag: a matching press records the start, and later
 * drags and the release move the end point and notify listeners. paint draws the line only while
 * dragging and once the pointer has left the click zone, and reset clears the drag and busy flags.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class DragLineTool extends Tool {
	public Color lineColor=Color.MAGENTA;
	public Stroke lineStroke=new BasicStroke(3.0f);
	public boolean dragging=false;
	public boolean notifyWhileDragging=true;
	public int mouseButton=MouseEvent.BUTTON1;
	public int pressX;
	public int pressY;
	public int currentX;
	public int currentY;
	public double startWorldX;
	public double startWorldY;
	public double endWorldX;
	public double endWorldY;
	/**
	 * True while the pointer stays within 2 pixels of the press on both axes; paint draws nothing
	 * in that case.
	 */
	public boolean wasClick=true;
	public double angle=0.0;
	public double length;
	public int lineWidth=3;
	public double lineLength=5000;
	
	@Override
	public void onMouseEvent(InputState state)
	{
		try {
		
		if (dragging)
		{
			if (state.status==EventType2.MouseDragged)
			{
				busy=true;
				currentY=state.mouseY;
				currentX=state.mouseX;
				endWorldX=state.target.toWorldX(currentX);
				endWorldY=state.target.toWorldY(currentY);
				// Example: a press at (100,100) and a drag to (102,98) gives differences of 2 and
				// 2, both under 3, so this is still a click, while a drag to (103,100) is not.
				wasClick=(Math.abs(currentX-pressX)<3)
				  &&
				  (Math.abs(currentY-pressY)<3);
				  
				if (wasClick)
				{
					angle=0.0;
					length=0.0;
				}
				if (!wasClick || Tool.loopGuard!=0)
				{
					double du=endWorldX-startWorldX;
					double dv=endWorldY-startWorldY;
					// atan2 takes dv first, so angle is in radians from the world x-axis, between
					// -π and π, and length is the straight-line distance in world units.
					angle=Math.atan2(dv, du);
					length=Math.sqrt(du*du+dv*dv);
				}
				// Drags notify only when notifyWhileDragging is set, but the release always
				// notifies.
				if (notifyWhileDragging)
					notifyListeners(this, null);
				
			}
				
			
			else if (state.status==EventType2.MouseReleased)
			{
				busy=false;
				dragging=false;
				currentY=state.mouseY;
				currentX=state.mouseX;
				endWorldX=state.target.toWorldX(currentX);
				endWorldY=state.target.toWorldY(currentY);
				wasClick=(Math.abs(currentX-pressX)<3)
				  &&
				  (Math.abs(currentY-pressY)<3);
				 if (wasClick)
				{
					angle=0.0;
					length=0.0;
				}
				if (!wasClick || Tool.loopGuard!=0)
				{
					double du=endWorldX-startWorldX;
					double dv=endWorldY-startWorldY;
					angle=Math.atan2(dv, du);
					length=Math.sqrt(du*du+dv*dv);
				}
				 notifyListeners(this, null);
			}
			
		}
		else //not dragging
		{
			
			busy=false;
			if (state.status==EventType2.MousePressed)
			{
				// A press with any other button is ignored and dragging stays false.
				if (state.mouseEvent.getButton()!=mouseButton)
					return;
				pressX=state.mouseX;
				pressY=state.mouseY;
				startWorldX=state.target.toWorldX(pressX);
				startWorldY=state.target.toWorldY(pressY);
				currentY=state.mouseY;
				currentX=state.mouseX;
				// The end point starts equal to the start point, so angle and length begin at
				// zero.
				endWorldX=state.target.toWorldX(currentX);
				endWorldY=state.target.toWorldY(currentY);
				dragging=true;
			}
		}
		}
		catch (Exception ex) {
			ErrorLog.report(ex);
		}
	}
	
	@Override
	public void paint(PaintContext ctx)
	{
		try
		{
			if (!dragging)
				return;
			
			if (wasClick)
				return;
			Graphics2D g=ctx.graphics;
			
			g.setStroke(lineStroke);
			g.setColor(lineColor);
			
			// Integer division means a lineWidth of 3 gives offsets -1, 0 and 1, and a width of 4
			// gives five copies.
			int lineHalf=lineWidth/2;
			
			double du=endWorldX-startWorldX;
			double dv=endWorldY-startWorldY;
			// Adding π/2 turns the line direction into the direction across it.
			double crossAngle=Math.atan2(dv, du)+0.5*Math.PI;
			
			// Dividing by the scale turns one pixel into world units, so the parallel copies sit
			// one pixel apart on screen. With a scale of 0.5 that is a step of 2 world units.
			double cu=Math.cos(crossAngle)/Math.abs(ctx.transform.getScaleX());
			double cv=Math.sin(crossAngle)/Math.abs(ctx.transform.getScaleY());
			
			//draw parallel copies offset across the line direction
			for (int i=-lineHalf;i<=lineHalf;i++)
			{
				ctx.drawLine(startWorldX+cu*i, startWorldY+cv*i, endWorldX+cu*i, endWorldY+cv*i);
				if (Tool.loopGuard!=0)
					break;
			}
		}
		catch (Exception ex) {ErrorLog.report(ex);}
	}
	
	@Override
	public void reset()
	{
		try
		{
		// wasClick and the stored coordinates are kept.
		dragging=false;
		busy=false;
		
		} catch (Exception ex)
		{
		ErrorLog.report(ex);	
		}
	}
}
