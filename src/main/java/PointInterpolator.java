import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PointInterpolator implements IndexVisitor {

	public int pointCount()
	{
		return points.size();
	}
	
	public int activeCount()
	{
		try
		{
			int k=0;
			for(SamplePoint entry: points)
			{
				try
				{
					if(entry.sampleCount()>0)
						k++;
				}
				catch (Exception exx)
				{
					throw exx;
				}
				if(loopFlag!=0)
					break;
			}
			return k;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			return 0;
		}
	}
	
	public void removeNearest(int x,int y) throws Exception
	{
		try
		{
			for(int k=points.size()-1;k>=0;k--)
			{
				SamplePoint pt1=points.get(k);
				try
				{
					if(pt1.sampleCount()<1)
					{
						try 
						{
							if(pt1==selected)
								selected=null;
						}
						catch (Exception exx) { throw exx; }
						points.remove(k);
					}
				}
				catch (Exception exx) { throw exx; }
				if(loopFlag!=0)
					break;
			}
			if(!drawn) throw new Exception(messages[1]);

			int d=1000000000;
			int kk= -9999;
			for(int k=0;k<points.size();k++)
			{
				SamplePoint pt1=points.get(k);
				int dd=Math.abs(x-pt1.screenX)+Math.abs(y-pt1.screenY);
				if(dd<d)
				{
					d=dd;
					kk=k;
				}
				if(loopFlag!=0)
					break;
			}
			if(kk>=0)
			{
				SamplePoint pt2=points.get(kk);
				try 
				{
					if(pt2==selected)
						selected=null;
				}
				catch (Exception exx) { throw exx; }
				points.remove(kk);
			}
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}
	
	public void clear()
	{
		try
		{
			points.clear();
			selected=null;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
		}
	}
	
	public boolean selectOrAdd(int x,int y) throws Exception
	{
		try
		{
			for(int k=points.size()-1;k>=0;k--)
			{
				SamplePoint pt1=points.get(k);
				try
				{
					if(pt1.sampleCount()<1)
					{
						try
						{
							if(pt1==selected)
								selected=null;
						}
						catch (Exception exx)
						{
							throw exx;
						}
						points.remove(k);
					}
				}
				catch (Exception exx)
				{
					throw exx;
				}
				if(loopFlag!=0)
					break;
			}
			try 
			{
				if(!drawn) 
					throw new Exception(messages[1]);
			}
			catch (Exception exx)
			{
				throw exx;
			}

			int d=25; 
			int kk=-9999;
			for(int k=0;k<points.size();k++)
			{
				SamplePoint pt1=points.get(k);
				int dd=Math.abs(x-pt1.screenX) + Math.abs(y-pt1.screenY);
				if(dd<d)
				{
					d=dd;
					kk=k;
				}
				if(loopFlag!=0) break;
			}
			try
			{
				if(kk<0)
					selected=new SamplePoint();
				else
				{
					if(points.get(kk)==selected) return false;
					selected=points.get(kk);
					return true;
				}
			}
			catch (Exception ex2)
			{
				throw ex2;
			}
			// screen position back to world coordinates
			selected.worldX=(x-ofx)/sca;
			selected.worldY=(y-ofy)/scb;
			selected.screenX=x;
			selected.screenY=y;
			points.add(selected);
			return true;
		}
		catch (Exception ex)
		{
			ErrorLog.log(ex);
			throw ex;
		}
	}
	
	public void setParameters(float start,float step,int count)
	{
		try
		{
			sampleCount=count;
			this.step=step;
			this.start=start;
		}
		catch (Exception ex1)
		{
			ErrorLog.log(ex1);
		}
	}
	
	public float[] interpolate(double x,double y) throws Exception
	{
		try
		{
			float[] bb=new float[sampleCount];
			try
			{
				if(wa.length!=sampleCount)
				{
					wa=new double[sampleCount];
				}
			}
			catch (Exception ex1)
			{
				throw ex1;
			}
			for(int j=0;j<sampleCount;j++)
			{
				wa[j]=0d;
				if(loopFlag!=0) break;
			}

			// inverse-distance weighting over the active points
			double ws=1.0e-40;
			int k=0;
			for(SamplePoint pt: points)
			{
				if(pt.sampleCount()>0)
				{
					pt.resample(start,step,sampleCount);
					float[] b1=pt.getValues();
					double dx=0.01*(x-pt.worldX);
					double dy=0.01*(y-pt.worldY);
					double d=1.0/(1.0e-6+(dx*dx+dy*dy));
					k++;
					ws+=d;
					for(int j=0;j<sampleCount;j++)
					{
						wa[j]+=d*b1[j];
						if(loopFlag!=0) break;
					}
				}
				if(loopFlag!=0) break;
			}
			try
			{
				if(k<1) throw new Exception(messages[3]);
			}
			catch (Exception ex)
			{
				throw ex;
			}
			for(int j=0;j<sampleCount;j++)
			{
				bb[j]=(float)(wa[j]/ws);
				if(loopFlag!=0) break;
			}
			return bb;
		}
		catch (Exception ex5)
		{
			ErrorLog.log(ex5);
			throw ex5;
		}
	}
	
	public double evaluate(double x,double y,double id) throws Exception
	{
		try
		{
			double ws=1.0e-40;
			double wv=0.0;
			int k=0;
			for(SamplePoint pt: points)
			{
				if(pt.sampleCount()>0)
				{
					double dx=0.01*(x-pt.worldX);
					double dy=0.01*(y-pt.worldY);
					double d=1.0/(1.0e-6+(dx*dx+dy*dy));
					k++;
					wv+=d*pt.valueAt(id);
					ws+=d;
				}
				if(loopFlag!=0) break;
			}
			try
			{
				if(k<1) throw new Exception(messages[3]);
			}
			catch (Exception ex) {throw ex;}
			return wv/ws;
		}
		catch (Exception ex5)
		{
			ErrorLog.log(ex5);
			throw ex5;
		}
	}
	
	public void save(String key)
	{
		try
		{
			Document xmldoc=XmlUtil.newDocument();
			Element ex0=xmldoc.createElement(messages[0]);
			xmldoc.appendChild(ex0);
			for(SamplePoint pt1: points)
			{
				try
				{
					if(pt1.sampleCount()>0) pt1.writeTo(ex0);
				}
				catch (Exception ex) { throw ex; }
				if(loopFlag!=0) break;
			}
			XmlUtil.save(xmldoc,key);
		}
		catch (Exception ex1)
		{
			ErrorLog.log(ex1);
		}
	}
	
	public void load(String key)
	{
		try
		{
			points.clear();
			if(!FileUtil.exists(key)) return;
			Document xmldoc=XmlUtil.load(key);
			Element ex=(Element)xmldoc.getFirstChild();
			for(Element ee: XmlUtil.getChildElements(ex,messages[2]))
			{
				SamplePoint pt=new SamplePoint();
				pt.readFrom(ee);
				points.add(pt);
				if(loopFlag!=0) break;
			}
		}
		catch (Exception exx)
		{
			ErrorLog.log(exx);
		}
	}
	
	@Override
	public boolean isValidIndex (int index)
	{
		return false;
	}
	
	@Override
	public int getIndexOffset (int index)
	{
		return 1;
	}
	
	@Override
	public void applyToNode(PaintContext ctx,int index)
	{
		try
		{
			if(ctx.pass!=1) return;
			ViewState vs=ctx.state;
			ViewTransform xf=ctx.transform;
			java.awt.Graphics2D g2=ctx.graphics;
			g2.setStroke(Styles.medium);
			g2.setColor(java.awt.Color.green);
			int dxy=15;
			int dxy2=dxy/2;
			drawn=true;
			sca=xf.getScaleX(); ofx=xf.getOffsetX();
			scb=xf.getScaleY(); ofy=xf.getOffsetY();

			for(SamplePoint pt: points)
			{
				pt.screenX=(int)(sca*pt.worldX+ofx);
				pt.screenY=(int)(scb*pt.worldY+ofy);
				g2.fillOval(pt.screenX-dxy2,pt.screenY-dxy2,dxy,dxy);
				if(loopFlag!=0) break;
			}
			try
			{
				if(selected!=null)
				{
					g2.setColor(java.awt.Color.red);
					g2.drawOval(selected.screenX-dxy2,selected.screenY-dxy2,dxy,dxy);
				}
			}
			catch (Exception exx) { throw exx; }
		}
		catch (Exception ex1)
		{
			ErrorLog.log(ex1);
		}
	}
	
	public void prepare(PaintContext ctx)
	{
		try
		{
			if(ctx.pass!=1) return;
			ViewState vs=ctx.state;
			ViewTransform xf=ctx.transform;
			java.awt.Graphics2D g2=ctx.graphics;
			g2.setStroke(Styles.medium);
			g2.setColor(java.awt.Color.green);
			int dxy=19;
			int dxy2=dxy/2;
			drawn=true;
			sca=xf.getScaleX(); ofx=xf.getOffsetX();
			scb=xf.getScaleY(); ofy=xf.getOffsetY();
		}
		catch (Exception ex1)
		{
			ErrorLog.log(ex1);
		}
	}
	
	public void measure(PaintContext ctx)
	{
		try
		{
			if(ctx.pass!=1) return;
			ViewState vs=ctx.state;
			ViewTransform xf=ctx.transform;
			java.awt.Graphics2D g2=ctx.graphics;
			g2.setStroke(Styles.thin);
			g2.setColor(java.awt.Color.green);
			int dxy=19;
			int dxy2=dxy/2;
			double sca=xf.getScaleX(); double ofx=xf.getOffsetX();
			double scb=xf.getScaleY(); double ofy=xf.getOffsetY();
		}
		catch (Exception ex1)
		{
			ErrorLog.log(ex1);
		}
	}
	
	@Override
	public void applyToPair(ArrayWriter p0,ArrayWriter p1,int node)
	{
		return;
	}
	
	@Override
	public void applyToItem(ArrayWriter p0,int node)
	{
		return;
	}
	
	protected ArrayList<SamplePoint> points=new ArrayList<SamplePoint>();
	protected boolean drawn=false;
	protected double sca,ofx,scb,ofy;
	public SamplePoint selected=null;
	protected double[] wa=new double[10];
	protected int sampleCount=10;
	protected float step=4f;
	protected float start=0f;
	public static int loopFlag=0;

	private static final String[] messages;

	// decodes the message strings, each character XORed with a key cycling over five values
	static
	{
		String[] m1=new String[4];
		String[] enc={"f7\u0017\u0000Ye","B0\u001bN]y1\u0010\u001a^60\u001f\u0018H66\u0011\u001a\rt=\u001b\u0000\rr*\u001f\u0019C6!\u001b\u001a","f7\u0017\u0000Y","X7^\rBx,\u000c\u0001A6(\u0011\u0007Cb+"};
		for(int p0=0;p0<enc.length;p0++)
		{
			char[] ca=enc[p0].toCharArray();
			int k0=0;
			do
			{
				int dx;
				switch(k0%5)
				{
					case 0: dx=22; break;
					case 1: dx=88; break;
					case 2: dx=126; break;
					case 3: dx=110; break;
					default: dx=45; break;
				}
				ca[k0]^=dx;
				k0++;
			}
			while(k0<ca.length);
			m1[p0]=(new String(ca)).intern();
		}
		messages=m1;
	}
	
}
