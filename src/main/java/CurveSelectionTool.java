import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

public class CurveSelectionTool extends Tool
{
	public boolean visible = false; 
	public Color lineColor = Color.BLUE; 
	public Stroke lineStroke = new BasicStroke(3.0f); 

	public boolean dragging = false; 
	public boolean released = false; 
	public boolean liveUpdate = true; 
	public int button = MouseEvent.BUTTON1; 
	public double startX = 0, startY = 0;   
	public double endX = 0, endY = 0;   

	public boolean active = true; 

	private static final String[] strings;

	// decodes the XOR-masked string table
	static
	{
		String[] list = new String[2];
		int j = 0;
		String s = "\u0016H-8'";
		int o = -1;

		MAIN_CYCLE:
		while(true)
		{
			int operation = o;
			char[] chars = s.toCharArray();

			for(int i = 0, m = chars.length; i < m; i++){
				chars[i] ^= 
				(i % 5) == 0 ? 'e' : 
				(i % 5) == 1 ? '<' :
				(i % 5) == 2 ? 'L' :
				(i % 5) == 3 ? 'J' : 'S';
			}

			String r = new String(chars).intern();

			switch(operation)
			{
				case 0: list[j] = r; break MAIN_CYCLE;
				default: list[j] = r; j = 1; s = "\u0000R("; o = 0; continue MAIN_CYCLE;
			}
		}
		strings = list;
	}

//===================================================
	public void setRange(DataTable2 table, String name) 	
	{
		try {
			
			active = false; 
			dragging = false; 
			released = false; 

			if(table == null) return; 
			if(table.getRowCount() < 1) return; 

			int start = table.getSchema().findColumn(name, strings[0]);
			int end = table.getSchema().findColumn(name, strings[1]);

			try
			{

					if(start < 0 || end < 0) return;
				}
				finally
				{
				}

			startX = table.getRecord(0).getValues().getDouble(start);
			startY = table.getRecord(0).getValues().getDouble(end);

			active = true; 
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

//===================================================
	@Override
	public void onMouseEvent(InputState event)
	{
		try {
			if(active == false) return; 

			if(dragging == false)
			{
				released = false; 
				busy = false; 

				if(event.status != EventType2.MousePressed) return; 
				if(event.mouseEvent.getButton() != button) return;

				endX = event.worldX; 
				endY = event.worldY; 
				dragging = true; 
			}
			else if(event.status == EventType2.MouseDragged) 
			{			try
			{

					busy = true; 
					endX	= event.worldX; 
					endY	= event.worldY; 
					if (liveUpdate) notifyListeners(this, null);
				}
				finally
				{
				}
			}
			else if(event.status == EventType2.MouseReleased) 
			{
				busy = false; 
				released = true;
				endX = event.worldX; 
				endY = event.worldY; 
				dragging = false; 
				notifyListeners(this, null);
			}

		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}

//=========================================================
	@Override
	public void paint(PaintContext ctx)
	{
		try {
			if(dragging == false) return; 

			double xMultiplier = ctx.transform.getScaleX();
			double xOffset = ctx.transform.getOffsetX();
			double yMultiplier = ctx.transform.getScaleY();
			double yOffset = ctx.transform.getOffsetY();

			double sX = (xMultiplier * startX) + xOffset;
			double eX = (xMultiplier * endX) + xOffset;
			double sY = (yMultiplier * startY) + yOffset;
			double eY = (yMultiplier * endY) + yOffset;

			Graphics2D g = ctx.graphics; 
			g.setColor(lineColor);
			g.setStroke(lineStroke);
			g.drawLine((int) sX, (int) sY, (int) eX, (int) eY);
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
//======================================================
	@Override
	public void reset() {
		try {
			dragging = false; 
			busy = false; 
		}
		catch(Exception ex) {
			ErrorLog.log(ex);
		}
	}
}
