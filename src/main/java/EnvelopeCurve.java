/**
 * Evaluates a trapezoid envelope over t: 0 up to riseStart, a linear ramp to 1 at riseEnd, flat 1
 * until fallStart, then a linear ramp down to 0 at fallEnd.
 */
public class EnvelopeCurve extends Toggleable{
	protected float riseStart=10,riseEnd=15,fallStart=35,fallEnd=45;
	
	public void setEdges(float rs,float re,float fs,float fe){
		boolean t=Toggleable.trackEdits;
		float d,d2,d3,d4;
		
		d=Math.abs(rs-riseStart);
		d2=Math.abs(re-riseEnd);
		d3=Math.abs(fs-fallStart);
		d4=Math.abs(fe-fallEnd);
		
		// If all four edges move less than 0.001, nothing changes: no edge, no enabled flag and no
		// edit count.
		if(d<.001f&&d2<.001f&&d3<.001f&&d4<.001f) return ;
		
		
		riseStart=rs;
		riseStart=Math.max(0.00001f,riseStart);
		riseEnd=re;
		// Each edge is pushed at least 0.0001 past the one before it, which keeps the ramp
		// divisors nonzero; for example, setEdges(5,3,…) sets riseEnd to 5.0001.
		riseEnd=Math.max(riseStart+0.0001f,riseEnd);
		fallStart=fs;
		fallStart=Math.max(riseEnd+0.0001f,fallStart);
		fallEnd=fe;
		fallEnd=Math.max(fallStart+0.0001f,fallEnd);
		
		enabled=true;
		if(t) Counters.edgeChanges=Counters.edgeChanges+1;
	}
	
	@Override
	public float scale(float t){
		
		if(t<=riseStart) return 0;
		
		if(t>=riseStart&&t<=riseEnd) 
			return (t-riseStart)/
				(riseEnd-riseStart);
		
		if(t>=riseEnd&&t<=fallStart) return 1;
		else if(t>=fallStart&&t<=fallEnd) 
			return (fallEnd-t)/(fallEnd-fallStart);
		else return 0;
	}
}
