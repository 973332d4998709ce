/*
 * Writes one sorted run of an external merge sort to its own temporary file. The constructor takes
 * the first recordCount records from the owner's buffers, sorts them with PairComparator, and
 * serialises each into the owner's readBuffer at a fixed record-size stride. It then writes that
 * byte range to a file named from the temp directory, base name and run number. Failures are
 * logged and rethrown.
 */
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpillFile
{
   public String path;
   public int count;
   
   /**
    * Built once at class load and passed as the RandomAccessFile access mode.
    */
   private static final String perm;
   static {
      char[] name = "TX".toCharArray();
      for (int i = 0; i < name.length; i++) {
         switch(i % 5) {
         case 0: name[i] ^= '&';break;
         case 1: name[i] ^= '/';break;
         case 2: name[i] ^= 0x13;break;
         case 3: name[i] ^= 'f';break;
         default: name[i] ^= 'F';break;
         }
      }
      perm = new String(name).intern();
   }
   
   final ExternalMergeSort owner;
   
    public SpillFile(ExternalMergeSort parent, String base, int runNumber, int recordCount) throws Exception
    {
       int flag = ExternalMergeSort.counter;
       owner = parent;
       
    	try
    	{
    		count = recordCount;
    		
    		List<SerialRecord> chunk = new ArrayList();
    		
    		for (int i = 0; i < count; i++)
    		{
    			chunk.add( owner.buffers.get(i));
    			if (flag != 0) break;
    		}
    		
    		Collections.sort(chunk, new PairComparator());
    		
    		for (int i = 0; i < count; i++)
    		{
    			(chunk.get(i)).writeTo(owner.readBuffer, i * owner.recordSize);
    			if (flag != 0) break;
    		}
    		
    		path = (owner.tempDir + "/" + base + Integer.toString(runNumber));
    		RandomAccessFile fs =  new RandomAccessFile(path, perm);
    		
    		// Only recordSize * count bytes are written, so readBuffer must hold at least that
    		// many.
    		fs.write(owner.readBuffer.array(), 0, owner.recordSize * count);
    		fs.close();
    	}
	    catch (Exception e)
	    {
	       ErrorLog.log(e);
	       throw e;
	    }
    }
    
}
