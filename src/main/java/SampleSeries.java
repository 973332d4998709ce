/**
@brief collection of samples for a given range
*/
public class SampleSeries
{
	public double startTime;
	public double endTime;
	public int sampleCount;

	public SampleBuffer buffer;

	final Chart3 owner;

	public SampleSeries(Chart3 owner, double startTime, double endTime)
	{
		this.owner = owner;
		this.sampleCount = 0;
		this.buffer = new SampleBuffer();
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public void addSample(long sample)
	{
		try
		{
			// The sample goes at index sampleCount, then the count rises; if buffer.set throws,
			// the count stays unchanged and the error is logged.
			buffer.set(sampleCount, sample);
			sampleCount++;
		}
		catch(Exception error)
		{
			ErrorLog.log(error);
		}
	}
}
