/*
 * Keeps a base value, name, enabled flag and int array, and writes or reads them through a
 * RandomAccessFile in one fixed order: signature 1000, base value, array length, flag, UTF name,
 * then each value. The reading constructor sets ready to true only after the whole record is read.
 */
import java.io.RandomAccessFile;

public class SaveData 
{
	public int tally;
	public int[] values;
	
	public boolean enabled;
	public String name;
	
	public int baseValue;
	
	public boolean ready;
	public SaveData()
	{ 
		ready = true;
		loaded = false;
		baseValue =-9999;
		values = new int[100];
	}
	
	
	
	public boolean loaded;
	
	public SaveData(RandomAccessFile s)
	{
		boolean stop = IoGuard.stop;
		ready = true;
		loaded = false;
		baseValue =-9999;
		values = new int[100];
		
		try{
			ready = false;
		
			int sig=s.readInt();
	
			// Any other signature returns with ready still false.
			if(sig != 1000){return;}
		
			baseValue = s.readInt();
		
			int lengthX = s.readInt();
			
			
			// The stored length sizes the array, so a record saved with 40 values reads back 40
			// rather than 100.
			if(lengthX != this.values.length){
				values = new int[lengthX];
			}
			
			this.enabled = s.readBoolean();
			name = s.readUTF();
		
		
			for(int i=0; i<this.values.length; i++)
			{
			
				values[i] = s.readInt();
				if(stop)
				{
					break;
				}
			}
		
		
		}catch(Exception ex)
		{
			ready = false;	
	
			//on a read error the object keeps its defaults and ready stays false
			return;
		}
		
		ready = true;
		return;
	}
	
	
	public void save(RandomAccessFile out) throws Exception
	{
		boolean stop = IoGuard.stop;
		
		try{
			
			out.writeInt(1000);
			out.writeInt(baseValue);
			out.writeInt(values.length);
		
			out.writeBoolean(this.enabled);
			out.writeUTF(this.name);
		
			for(int i=0; i<this.values.length; i++)
			{
				out.writeInt(values[i]);
				if(stop)
				{
					break;
				}
			}
	
		}catch(Exception e){ErrorLog.log(e); throw e;}
	
	}
	
	
	public int maxValue()
	{
		boolean stop = IoGuard.stop;
		// Starting at 1 keeps the result at least 1, even when every value is zero or negative.
		int s=1;
		for(int i=0; i<this.values.length; i++)
		{
			s = Math.max(s,values[i]);
			if(stop)
			{
				break;
			}
		}
		 return s;
	}
	
	
}
