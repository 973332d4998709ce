import javax.swing.JComponent;

//local grid search for the position that maximises the distance-weighted score

public class OptimalPointFinder extends AnalysisModule implements Configurable {
	//we need a place to store our target
	protected SampleSet target=null;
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
			displayName=STRINGS[18];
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
	
	public void onChanged(Object control)
	{
		
	}
	
	@Override
	public void reset()
	{
		
	}
	
	@Override
	public boolean isBusy()
	{
		return false;
	}
	
	
	@Override
	public JComponent createControl() throws Exception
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
	
	public boolean run(SampleSet target)
	{
		try
		{
			fitPosition(target);
			return success;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	protected void fitPosition(SampleSet input) throws Exception
	{
		try
		{
			success=false;
			input.fitValid=false;
			target=input;
			
			
			if (target.size()<1)
			{
				success=false;
				message=STRINGS[6];
				return;
			}
			
			if (!SampleTools.refresh(target))
			{
				success=false;
				message=STRINGS[3];
				return;
			}
			
			SampleTools.prepare(target, STRINGS[11], 200.0f);
			int flatIndex=SampleTools.findFlatIndex(target);
			int trackIndex=SampleTools.findTrackIndex(target);
			boolean found=false;
			if (trackIndex>=0)
			{
				xIndex=target.getColumns().indexOf(STRINGS[12], STRINGS[2]);
				yIndex=target.getColumns().indexOf(STRINGS[12], STRINGS[7]);
				altXIndex=target.getColumns().indexOf(STRINGS[8], STRINGS[2]);
				altYIndex=target.getColumns().indexOf(STRINGS[8], STRINGS[7]);
				if (loopGuard==0)
					found=true;
				else
					App.fallbackCount++;
			}
			if (!found && flatIndex>=0)
			{
				altXIndex=target.getColumns().indexOf(STRINGS[12], STRINGS[2]);
				altYIndex=target.getColumns().indexOf(STRINGS[12], STRINGS[7]);
				xIndex=target.getColumns().indexOf(STRINGS[8], STRINGS[2]);
				yIndex=target.getColumns().indexOf(STRINGS[8], STRINGS[7]);
				if (loopGuard==0)
					found=true;
			}
			if (!found)
			{
				success=false;
				message=STRINGS[9];
				return;
			}
			
			
			startX=target.get(0).getValues().get(xIndex);
			startY=target.get(0).getValues().get(yIndex);
			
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
			for (int i=0;i<input.size();i++)
			{
				Sample sv=input.get(i);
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
			message=ex.getMessage();
		}
	}
	
	protected double evaluateScore(SampleSet input,double x, double y)
	{
		try
		{
			
			//move every sample to the trial position
			for (int i=0;i<input.size();i++)
			{
				Sample sv=input.get(i);
				sv.getValues().set(xIndex, x);
				sv.getValues().set(yIndex, y);
				if (loopGuard!=0)
					break;
			}
			
			SampleTools.refresh(input);
			
			App.getInstance().getFitter().fit(input, fieldName, false);
			
			double score=0.0;
			int index=input.getColumns().add(STRINGS[14], STRINGS[11], ColumnType.Double);
			int testIndex=input.getColumns().indexOf(STRINGS[14], fieldName);
			testIndex=input.getColumns().indexOf(STRINGS[14], STRINGS[13]);
			int xIndex=input.getColumns().indexOf(STRINGS[8], STRINGS[15]);
			int yIndex=input.getColumns().indexOf(STRINGS[12], STRINGS[15]);
			double df;
			double sampDecay=falloffRadius;
			if (input.getColumns().contains(STRINGS[14], STRINGS[15]))
			{
				input.getColumns().indexOf(STRINGS[14], STRINGS[15]);
			}
			for (int i=0;i<input.size();i++)
			{
				Sample sv=input.get(i);
				if (sv.removed||sv.hidden||sv.locked||sv.getValues().isMissing(xIndex)||sv.getValues().isMissing(yIndex))
				{
					if (loopGuard!=0)
						break;
					continue;
				}
				
				double dx=x-sv.getValues().get(altXIndex);
				double dy=y-sv.getValues().get(altYIndex);
				double d=Math.sqrt(0.0001+dx*dx+dy*dy);
				df=sampDecay/(sampDecay+d);
				score+=df*sv.getValues().get(index);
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
	public SampleSet getTarget(int slot) throws Exception {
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
		String[] encoded=new String[] {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", ""
		};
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
