import javax.swing.JComponent;

//local grid search for the position that maximises the distance-weighted score

public class OptimalPointFinder extends AnalysisModule implements Configurable {
	//we need a place to store our target
	protected DataTable2 target=null;
	protected int xIndex;
	protected int yIndex;
	protected int altXIndex;
	protected int altYIndex;
	protected double startX;
	protected double startY;
	protected double bestX;
	protected double bestY;
	protected double bestScore;
	protected double initialScore;
	
	protected double falloffRadius=100.0;
	protected double stepSize=1000.0;
	protected String fieldName=STRINGS[19];
	protected float sampleSpacing=30.0f;
	protected double offset=0.0;
	protected double maxRange=3000;
	
	
	public OptimalPointFinder()
	{
		try
		{
			name=STRINGS[18];
			description=STRINGS[17];
			category=STRINGS[20];
			enabled=true;
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	@Override
	public String getTitle()
	{
		return STRINGS[21];
	}
	
	public void onValueChanged(Object control)
	{
		
	}
	
	@Override
	public void commit()
	{
		
	}
	
	@Override
	public boolean isAvailable()
	{
		return false;
	}
	
	
	@Override
	public JComponent buildPanel() throws Exception
	{
		try
		{
			throw new Exception(STRINGS[16]);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
			throw ex;
		}
	}
	
	public boolean run(DataTable2 target)
	{
		try
		{
			processData(target);
			return success;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	protected void processData(DataTable2 input) throws Exception
	{
		try
		{
			success=false;
			input.fitValid=false;
			target=input;
			
			
			if (target.getRowCount()<1)
			{
				success=false;
				errorMessage=STRINGS[6];
				return;
			}
			
			if (!SampleTools.refresh(target))
			{
				success=false;
				errorMessage=STRINGS[3];
				return;
			}
			
			SampleTools.prepare(target, STRINGS[11], 200.0f);
			int commonReceiverX=SampleTools.findCommonReceiverX(target);
			int commonSourceX=SampleTools.findCommonSourceX(target);
			boolean found=false;
			if (commonSourceX>=0)
			{
				xIndex=target.getSchema().findColumn(STRINGS[12], STRINGS[2]);
				yIndex=target.getSchema().findColumn(STRINGS[12], STRINGS[7]);
				altXIndex=target.getSchema().findColumn(STRINGS[8], STRINGS[2]);
				altYIndex=target.getSchema().findColumn(STRINGS[8], STRINGS[7]);
				if (loopGuard==0)
					found=true;
				else
					App.fallbackCount++;
			}
			if (!found && commonReceiverX>=0)
			{
				altXIndex=target.getSchema().findColumn(STRINGS[12], STRINGS[2]);
				altYIndex=target.getSchema().findColumn(STRINGS[12], STRINGS[7]);
				xIndex=target.getSchema().findColumn(STRINGS[8], STRINGS[2]);
				yIndex=target.getSchema().findColumn(STRINGS[8], STRINGS[7]);
				if (loopGuard==0)
					found=true;
			}
			if (!found)
			{
				success=false;
				errorMessage=STRINGS[9];
				return;
			}
			
			
			startX=target.getRecord(0).getValues().getDouble(xIndex);
			startY=target.getRecord(0).getValues().getDouble(yIndex);
			
			bestX=startX;
			bestY=startY;
			initialScore=evaluateScore(target, startX, startY);
			bestScore=initialScore;
			System.out.println(STRINGS[10]+Double.toString(bestScore));
			double currentX, currentY;
			
			App app=App.getInstance();
			double range;
			if (!app.isExtendedRange())
			{
				range=2000.0;
				falloffRadius=10.0;
				stepSize=100.0;
			}
			else
			{
				range=6000.0;
				falloffRadius=200.0;
				stepSize=400.0;
				
				if (loopGuard!=0)
				{
					range=2000.0;
					falloffRadius=10.0;
					stepSize=100.0;
				}
				
			}
			
			int laps=(int)(0.5+range/stepSize);
			
			//try a round of search
			currentX=bestX;
			currentY=bestY;
			for (int iterations=0;iterations<6;iterations++)
			{
				for (int offX=-laps;offX<=laps;offX++)
				{
					for (int offY=-laps;offY<=laps;offY++)
					{
						double candidateX=bestX+offX*stepSize;
						double candidateY=bestY+offY*stepSize;
						double score=evaluateScore(target, candidateX,candidateY);
						if (score>bestScore)
						{
							bestScore=score;
							currentX=candidateX;
							currentY=candidateY;
						}
						if (loopGuard!=0)
							break;
					}
					if (loopGuard!=0)
						break;
				}
				System.out.println(String.format(STRINGS[5], iterations,(float)stepSize,(float)bestScore));
				bestX=currentX;
				bestY=currentY;
				stepSize*=0.6;
				if (loopGuard!=0)
					break;
			}
			
			double dx, dy;
			
			dx=bestX-startX;
			dy=bestY-startY;
			double rad;
			rad=Math.sqrt(dx*dx+dy*dy+0.000001);
			double angle=Math.atan2(dy, dx);
			System.err.println(String.format(STRINGS[4], (float)rad));
			
			//restore the original position
			for (int i=0;i<input.getRowCount();i++)
			{
				Record sv=input.getRecord(i);
				sv.getValues().set(xIndex, startX);
				sv.getValues().set(yIndex, startY);
				if (loopGuard!=0)
					break;
			}
			
			SampleTools.refresh(input);
			
			
			
			input.fitValid=true;
			input.fitAngle=angle;
			input.fitDistance=rad;
			input.fitX=bestX;
			input.fitY=bestY;
			success=true;
			
			
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
			success=false;
			errorMessage=ex.getMessage();
		}
	}
	
	protected double evaluateScore(DataTable2 input,double x, double y)
	{
		try
		{
			
			//move every sample to the trial position
			for (int i=0;i<input.getRowCount();i++)
			{
				Record sv=input.getRecord(i);
				sv.getValues().set(xIndex, x);
				sv.getValues().set(yIndex, y);
				if (loopGuard!=0)
					break;
			}
			
			SampleTools.refresh(input);
			
			App.getInstance().getFitter().fit(input, fieldName, false);
			
			double score=0.0;
			int index=input.getSchema().addColumn(STRINGS[14], STRINGS[11], ColumnType.Double);
			int testIndex=input.getSchema().findColumn(STRINGS[14], fieldName);
			testIndex=input.getSchema().findColumn(STRINGS[14], STRINGS[13]);
			int xIndex=input.getSchema().findColumn(STRINGS[8], STRINGS[15]);
			int yIndex=input.getSchema().findColumn(STRINGS[12], STRINGS[15]);
			double df;
			double sampDecay=falloffRadius;
			if (input.getSchema().hasColumn(STRINGS[14], STRINGS[15]))
			{
				input.getSchema().findColumn(STRINGS[14], STRINGS[15]);
			}
			for (int i=0;i<input.getRowCount();i++)
			{
				Record sv=input.getRecord(i);
				if (sv.removed||sv.hidden||sv.locked||sv.getValues().isMissing(xIndex)||sv.getValues().isMissing(yIndex))
				{
					if (loopGuard!=0)
						break;
					continue;
				}
				
				double dx=x-sv.getValues().getDouble(altXIndex);
				double dy=y-sv.getValues().getDouble(altYIndex);
				double d=Math.sqrt(0.0001+dx*dx+dy*dy);
				df=sampDecay/(sampDecay+d);
				score+=df*sv.getValues().getDouble(index);
				if (loopGuard!=0)
					break;
			}
			return score;
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
		return 0.0;
		
	}
	
	public int getLevel()
	{
		return 1;
	}

	public boolean hasTarget(int slot) throws Exception {
		if (slot!=0)
			return false;
		
		return target!=null;
	}

	public String getLabel(int slot) throws Exception {
		if (slot==0)
		{
			return STRINGS[0];
		}
		else
			return STRINGS[1];
		
	}

	@Override
	public DataTable2 getOutput(int slot) throws Exception {
		if (slot==0)
		{
			return target;
		}
		else
			return null;
		
	}

	public static int loopGuard;

	private static final String[] STRINGS;

	static
	{
		//literals are stored XOR-masked and decoded once when the class loads
		String[] encoded=new String[] { "O<Y#4|-P(wi+T/2n", "S6[)", "E", "I1Pl#o8V)$=1T:2=7Zl$r,G/2=8[(wo<V)>k<Gl'r*\\8>r7F", "P6C)3=-])w~6X!8syE#>s-\u0015..=|\u001b}1=4", "O6@\"3=|Qvwn-P<w8w\u0004*wpu\u0015?4r+Plr3mS", "I1P>2=8G)ws6\u00158%|:P?", "D", "O<V)>k<G", "I1Pl#o8V)$=*]-%xy[)>i1P>w|yF#\"o:Pl9r+\u0015-wo<V)>k<G", "N:Z>2=8Al#u<\u0015>2~6G(2yyE#$t-\\#9'y", "[0Al&h8Y%#d", "N6@>4x", "O<F%3h8Y", "[0A", "E", "I1\\?wp6Q9;xy]-$=7Zl$x-A%9z*", "[0[($=-])wm6F%#t6[l8{yA$2=:Z!:r7\u0015?8h+V)w56Gl%x:P%!x+\u001cl8{yA$2=-G-4x*\u00158?|-\u0015.2n-\u0015*>i*\u00158?x0Gl't:^l#t4P?m=8\u0015??o0['>s>\u0015+%t=\u0015?2|+V$wi1T8wo<S%#nyA$2=)\\/<nyT+6t7F8wr?S?2iyT8wx8V$wi+\\-;=)Z?>i0Z\"", "_<F8\u0011t-e#$t-\\#9", "M0V'wi0X)", "Z<Z!2i+L", "_<F8z{0Al$r,G/2=)Z?>i0Z\"" };
		STRINGS=new String[encoded.length];
		for (int n=0;n<encoded.length;n++)
			STRINGS[n]=decode(encoded[n]);
	}

	private static String decode(String text)
	{
		char[] chars=text.toCharArray();
		for (int i=0;i<chars.length;i++)
		{
			int mask;
			switch (i%5)
			{
				case 0:
					mask=29;
					break;
				case 1:
					mask=89;
					break;
				case 2:
					mask=53;
					break;
				case 3:
					mask=76;
					break;
				default:
					mask=87;
					break;
			}
			chars[i]=(char)(chars[i]^mask);
		}
		return new String(chars).intern();
	}
}
