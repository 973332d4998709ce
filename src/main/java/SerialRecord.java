/*
 * Holds the origin coordinates of one record along with its sample timing, scale and 16-bit
 * samples. It copies these to and from a ByteBuffer at a given offset in a fixed layout: four ints
 * and then three floats in bytes 0 to 27, and the samples as shorts from byte 40, two bytes each.
 * setFields fills the record from a DataSeries, and readFrom mirrors writeTo, using the buffer's
 * own byte order. Each loop stops early once RuntimeFlags.halted is set.
 */
import java.nio.ByteBuffer;

public class SerialRecord {
	public int originX=-9999;
	public int originY=-9999;
	public int originZ=-9999;
	public int count=0;
	public float sampleInterval=4.0f;
	public float startTime=0.0f;
	public float scale=(float)0.0;
	public short[] shortData=null;
	/**
	 * Bytes 28 to 39 are neither read nor written here.
	 */
	public final static int DATA_OFFSET=40;
	public final static int OFFSET_A=0;
	public final static int OFFSET_B=4;
	public final static int OFFSET_C=8;
	public final static int OFFSET_D=12;
	public final static int OFFSET_E=16;
	public final static int OFFSET_F=20;
	public final static int OFFSET_G=24;
	
	public SerialRecord(int maxRadius)
	{
	try
	{
		// The array length comes from maxRadius, not from the count that setFields sets later.
		shortData=new short[maxRadius];
	}
	catch (Exception ex)
	{
		ErrorLog.report(ex);
	}
	}
	
	public void setFields(int originX, int originY, int originZ,
			DataSeries data)
	{
		try
		{
			this.originX=originX;
			this.originY=originY;
			this.originZ=originZ;
			sampleInterval=data.getSampleInterval();
			startTime=data.getStartTime();
			count=data.getSampleCount();
			// Zeroes the whole array so that any positions fillSamples leaves alone read as zero.
			for (int i=0;i< shortData.length;i++)
			{
				shortData[i]=0;
				if (RuntimeFlags.halted)
					break;
			}
			scale=data.fillSamples(shortData);
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}
	
	public void readFrom(ByteBuffer bb, int offset)
	{
		try
		{
			originX=bb.getInt(offset+SerialRecord.OFFSET_A);
			originY=bb.getInt(offset+SerialRecord.OFFSET_B);
			originZ=bb.getInt(offset+SerialRecord.OFFSET_C);
			count=bb.getInt(offset+SerialRecord.OFFSET_D);
			sampleInterval=bb.getFloat(offset+SerialRecord.OFFSET_E);
			this.startTime=bb.getFloat(offset+SerialRecord.OFFSET_F);
			scale=bb.getFloat(offset+SerialRecord.OFFSET_G);
			if (count>0)
			{
				// Allocates exactly count samples. For example, a count of 100 reads bytes
				// offset+40 through offset+239.
				shortData=new short[count];
				int index=offset+SerialRecord.DATA_OFFSET;
				for (int i=0;i<count;i++,index+=2)
				{
					shortData[i]=bb.getShort(index);
					if (RuntimeFlags.halted)
						break;
					
				}
				// A halted read leaves shortData null instead of partly filled.
				if (RuntimeFlags.halted)
					shortData=null;
			}
			else
				shortData=null;
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}
	
	public void writeTo(ByteBuffer bb, int offset)
	{
		try
		{
			bb.putInt(offset+SerialRecord.OFFSET_A, originX);
			bb.putInt(offset+SerialRecord.OFFSET_B, originY);
			bb.putInt(offset+SerialRecord.OFFSET_C, originZ);
			bb.putInt(offset+SerialRecord.OFFSET_D, count);
			bb.putFloat(offset+SerialRecord.OFFSET_E, sampleInterval);
			bb.putFloat(offset+SerialRecord.OFFSET_F, this.startTime);
			bb.putFloat(offset+SerialRecord.OFFSET_G, scale);
			// Writes count shorts, so shortData must hold at least count entries and the buffer
			// needs offset+40+2*count bytes.
			if (count>0)
			{
				int index=offset+SerialRecord.DATA_OFFSET;
				for (int i=0;i<count;i++,index+=2)
				{
					bb.putShort(index, shortData[i]);
					if (RuntimeFlags.halted)
						break;
					
				}
			}
		}
		catch (Exception ex)
		{
			ErrorLog.report(ex);
		}
	}

	
}
