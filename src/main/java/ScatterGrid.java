/*
 * Interpolates scattered (x, y, value) samples onto a regular square grid, then paints the grid as
 * coloured cells with a circle at each sample. setData copies the samples, and rebuildGrid or
 * buildGrid fills the grid through interpolate, recording every cell value in bounds. The
 * IndexVisitor callbacks report extents and draw. Each data or grid change, and the start of a
 * paint, sets the dirty flag; only a paint that finishes clears it.
 */
import java.awt.Color;
import java.awt.Graphics2D;

public class ScatterGrid implements IndexVisitor
{

	
	protected double[] xs;
	protected double[] ys;
	protected double[] values;
	protected double originX;
	protected double originY;
	protected double step;
	
	
	/**
	 * Indexed as [x][y]; stays null until a grid is built from at least two samples.
	 */
	protected double[][] grid = null;
	protected ArrayWriter bounds = new ArrayWriter();
	protected boolean dirty = true;
	
	
	public ScatterGrid()
	{
	}
	
	public void rebuildGrid(double amt, double step)
	{
		
		// When this flag is set, each loop stops after its first pass.
		boolean b = Settings2.loopFlag;
		
		try
		{
			grid = null;
			
			double x0,x1,y0,y1;
			// Starting from extreme values lets the first sample set the box; each sample is
			// widened by amt on every side, e.g. a point at (2, 3) with amt 1 covers x 1..3 and y
			// 2..4.
			x0 = y0 = Double.MAX_VALUE;
			x1 = y1 = -Double.MAX_VALUE;
			for (int i = 0; i < xs.length; i++)
			{
				x0 = Math.min(x0, xs[i] - amt);
				x1 = Math.max(x1, xs[i] + amt);
				y0 = Math.min(y0, ys[i] - amt);
				y1 = Math.max(y1, ys[i] + amt);
				if (b) break;
			}
			
			buildGrid(x0,y0,x1,y1,step);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
	}
	public void buildGrid(double x0, double y0, double x1, double y1, double step)
	{
		
		boolean b = Settings2.loopFlag;
		
		try
		{
			dirty = true;
			
			bounds.reset();
			
			grid = null;
			
			this.step = step;
			
			// With fewer than two samples the grid stays null, which painting and the extent
			// methods treat as having no grid.
			if (xs == null) return;
			
			if (xs.length < 2) return;
			
			// The count includes both edges: x0 = 0, x1 = 10, step 3 gives 1 + 3 = 4 columns at 0,
			// 3, 6, 9, and the leftover past 9 is dropped.
			int numX = 1 + (int)((x1 - x0) / step);
			
			int numY = 1 + (int)((y1 - y0) / step);
			
			originX = x0;
			originY = y0;
			
			grid = new double[numX][numY];
			
			for (int ix = 0; ix < numX; ix++)
			{
				for (int iy = 0; iy < numY; iy++)
				{
					double px = originX + ix * this.step;	
					
					double py = originY + iy * this.step;
					
					grid[ix][iy] = interpolate(px, py);
					
					bounds.add(grid[ix][iy]);
					
					if (b)break;
				}
				if (b)break;
			}
			
			
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	public void setData(double[] X, double[] Y, double[] Z)
	{

		try
		{
			
			dirty = true;
			if (X == null)
			{
				xs = null;
				ys = null;
				values = null;
				return;
			}
			
			xs = new double[X.length];
			ys = new double[X.length];
			values = new double[X.length];
			
			// Y and Z are copied up to X's length, so both must be at least as long as X.
			System.arraycopy(X, 0, xs, 0, X.length);
			System.arraycopy(Y, 0, ys, 0, X.length);
			System.arraycopy(Z, 0, values, 0, X.length);
			
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
		}
	}
	
	

	// Weighted mean of the values, each weighted by 1 / (1 + squared distance)
	public double interpolate(double x, double y)
	{
		double result = 0;
		final double epsilon = 1.0E-60d;
		
		boolean b = Settings2.loopFlag;
		
		try
		{
			// Because the weight sum starts at a tiny epsilon, the division stays finite with no
			// samples and gives 0 instead of NaN.
			double sigmaW = epsilon;
			double sigmaWZ = 0;
			double W;
			int num = xs.length;
			
			double dx;
			double dy;
			
			for (int i = 0; i < num; i++)
			{
				dx = x - xs[i];
				
				dy = y - ys[i];
				
				// Weight falls with squared distance: a sample at distance 0 weighs 1, and one at
				// distance 2 weighs 1/5.
				W = 1 / (1 + ((dx * dx) + (dy * dy)));
				
				sigmaWZ += W * values[i];
				
				sigmaW += W;
				
				if (b)break;
			}
			
			result = sigmaWZ / sigmaW;
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		
		return result;
	}
	
	@Override
	public boolean isValidIndex(int index)
	{
		// Returns the dirty flag, whatever the index.
		return dirty;
	}
	
	@Override
	public int getIndexOffset(int index) 
	{
		return 0;
	}
	
	@Override
	public void applyToNode(PaintContext context, int index)  
	{
		
		boolean b = Settings2.loopFlag;
		
		try
		{
			dirty = true;
			
			if (xs == null) return;
			
			if (context.pass != 0) return;
			
			ViewState state = context.state;
			ViewTransform viewport = context.transform;
			Graphics2D g2d = context.graphics;
			
			double scaleX = viewport.getScaleX();
			double translateX = viewport.getOffsetX();
			double scaleY = viewport.getScaleY();
			double translateY = viewport.getOffsetY();
			
			if (grid != null)
			{
				int px, py, w, h;
				// The x scale sets both width and height, and cells are one pixel larger than a
				// step so neighbours overlap without gaps.
				w = h = 1 + (int) (step * scaleX);
				int offset = w / 2;
				
				for (int ix = 0; ix < grid.length; ix++)
				{
					for (int iy = 0; iy < grid[0].length; iy++)
					{
						double x = originX + ix * step;
						
						double y = originY + iy * step;
						
						px = (int)(scaleX * x + translateX);
						
						py = (int)(scaleY * y + translateY);
						
						g2d.setColor(state.colorFor(grid[ix][iy]));
						
						g2d.fillRect(px - offset, py - offset, w, h);
						
						if (b)break;
					}
					if (b)break;
				}
			}
			
			g2d.setColor(Color.black);
	
			for (int i = 0; i < xs.length; i++)
			{
				double x = xs[i];
				
				double y = ys[i];
				
				int px = (int)(scaleX * x + translateX);
				
				int py = (int)(scaleY * y + translateY);
				
				final int r = 7;
				
				final int d = 2 * r;
				
				g2d.drawOval(px - r, py - r, d, d);
				
				if (b)break;
			}
			
			dirty = false;
		}
		
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		
	}
	
	@Override
	public void applyToPair(ArrayWriter xBounds, ArrayWriter yBounds, int index) 
	{
		
		boolean b = Settings2.loopFlag;
		
		try
		{
			if (xs == null) return;
			
			if (grid == null)
			{
				for (int i = 0; i < xs.length; i++)
				{
					double x = xs[i];
					
					double y = ys[i];
					
					xBounds.add(x);
					
					yBounds.add(y);
					
					if (b)break;
				}
			}
			else
			{
				xBounds.add(originX);
				// The upper extent lies grid.length steps past the origin, one step beyond the
				// last cell's centre.
				xBounds.add(originX + grid.length * step);
				yBounds.add(originY);
				yBounds.add(originY + grid[0].length * step);
			}
			
		}
		
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		
	}
	
	@Override
	public void applyToItem(ArrayWriter bounds, int index)  
	{
		
		try
		{
			if (grid != null)
			{
				bounds.append(this.bounds);
				
			}
		}
		
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		
	}

}
