import java.io.BufferedWriter;

public class RowWriter extends CalcStep
{

	protected BufferedWriter out;
	protected boolean writeCount;
	protected boolean writeCoords;
	protected boolean clampNoData;
	
	protected int columnIndex;
	protected int stationIndex = -9999;
	protected int keyIndex = -9999;
	
	private static final String[] texts;
	static {
		char[][] v = new char[][] {
			"7\\JPm2\u001d\u000eU,v\u0018O[:t".toCharArray(),
			"Y]\u0013".toCharArray(),
			"7\\JPm2\u001dDFo".toCharArray(),
			"AL\u000b\u0001`}V".toCharArray() };
		for (int l = 0; l < v.length; l++) {
			for (int i = 0; i < v[l].length; i++) {
				switch(i % 5) {
				case 0: v[l][i] ^= 18;break;
				case 1: v[l][i] ^= 56;break;
				case 2: v[l][i] ^= 106;break;
				case 3: v[l][i] ^= 117;break;
				default: v[l][i] ^= 9;break;
				}
			}
		}
		texts = new String[] {
			String.valueOf(v[0]).intern(),
			String.valueOf(v[1]).intern(),
			String.valueOf(v[2]).intern(),
			String.valueOf(v[3]).intern() };
	}
	
	public RowWriter(ChangeListener2 host, DataTable table, BufferedWriter output, 
	      String name, boolean scrub, boolean coords, boolean count)
	{
		try
		{
		   writeCoords = coords;
		   writeCount = count;
		   clampNoData = scrub;
		   listener = host;
		   out = output;
		   columnIndex = table.getColumnIndex(name);
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
		}
		
	}
	
	@Override
	public void prepare() throws Exception{}
	

	@Override
	public void process() throws Exception
	{
		try
		{
		   float v = data.getFloat(row, columnIndex);
		   if (outOfRange || masked)
		   {
		      if (clampNoData)
		      {
		         v = -9999f;
		      }
		   }
		   
		   String text = "";
		   
			if (writeCoords) 
			{
				text =  String.format(texts[0], gridRow, gridColumn, (int) x, (int) y, v);
		   }
		   
		   if (writeCount)
		   {
		      if (stationIndex < 0) stationIndex = upperTable.getColumnIndex(texts[3]);
		      if (keyIndex < 0) keyIndex = data.getColumnIndex(texts[1]);
		      
		      int station = upperTable.getInt(upperIndex, stationIndex);
		      int key = data.getInt(row, keyIndex);
		      
		      text = String.format(texts[2], station, key, v);
		   }

			out.write(text);
			out.newLine();
		}
		catch (Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
	}

}
