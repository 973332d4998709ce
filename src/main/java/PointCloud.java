import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Point data with a row, column and two float values per point,
 * saved to and loaded from a RandomAccessFile.
 */
public class PointCloud {

	public double originX;
	public double originY;
	public int mode;
	public int flags;
	
	protected DataTable3 table;
	
	protected int rowColumn;
	protected int colColumn;
	protected int valueColumn;
	protected int weightColumn;
	
	//cached values
	public int count;
	public int rows[];
	public int cols[];
	public float weights[];
	public float scores[];
	
	//parent
	final PointCache owner;
	
	public PointCloud(PointCache parent, double originX, double originY)
	{
		this.owner = parent;
		this.table = new DataFactory();
		this.count = 0;
		try{
			this.table = new DataFactory();
		
			this.originX = originX;
			this.originY = originY;
			
			this.rowColumn = table.addColumn( strings[3],ColumnType.Int);
			this.colColumn = table.addColumn(strings[1], ColumnType.Int);
			this.valueColumn = table.addColumn( strings[0],ColumnType.Float);
			this.weightColumn = table.addColumn( strings[2],ColumnType.Float);
		}catch(Exception e)
		{ErrorLog.log(e);}
		}
	
	public PointCloud(PointCache parent, RandomAccessFile s) throws Exception
	{
		//shared flag; when set, loops stop after one pass and the stream is rejected
		int flag = PolygonRegion.haltFlag;
		this.owner = parent;
		this.table = new DataFactory();
		this.count = 0;
		
		try
		{	
		
			int sig=s.readInt();
		
			if(sig!= 876332)
			{
				throw new Exception(strings[4]);
			}
		
			int version = s.readInt();	
			
			this.rowColumn = table.addColumn(strings[3],ColumnType.Int);
			this.colColumn = table.addColumn(strings[1], ColumnType.Int);
			this.valueColumn = table.addColumn(strings[0], ColumnType.Float);
			this.weightColumn = table.addColumn(strings[2], ColumnType.Float);
			
			
			if(version == 1000)
			{
				originX = s.readDouble();
				originY = s.readDouble();
				
				
				count = s.readInt();
				
				for(int i=0; i<count; i++)
				{
					int rix = table.addRow();
					
					table.setInt(rix, rowColumn,  s.readInt() );	
					table.setInt(rix, colColumn,  s.readInt() );
					table.setFloat(rix, valueColumn, s.readFloat() );	
					table.setFloat(rix, weightColumn, s.readFloat() );	
					if(flag != 0)
					{
						break;
					}
				}
				
				loadFromTable();
				
				
			}
			else if(version == 1001)
			{
				this.table = null;
				originX = s.readDouble();
				originY = s.readDouble();
				
				count = s.readInt();
				
				this.rows =new int[count];
				this.cols =new int[count];
				this.weights = new float[count];
				this.scores =new float[count];
				
				//16 bytes per point: two ints and two floats
				int cb = 16*(count);
				ByteBuffer buffer = BufferPool.allocate(0, cb);
			
				s.read(buffer.array(), 0, cb);
				
				
				for(int i=0; i<count; i++)
				{
					rows[i] = buffer.getInt();	
					cols[i] = buffer.getInt();
					weights[i] = buffer.getFloat() ;	
					scores[i] = buffer.getFloat();						
					if(flag != 0)
					{
						break;
					}
				}				
				
			}
			else{
				throw new Exception(strings[5]);
			}
			
			if(flag != 0)
			{
				throw new Exception(strings[5]);
			}
			
			if(AppContext.guardCount != 0){
				flag++;
				PolygonRegion.haltFlag = flag;
			}
		
		}
		catch(Exception e)
		{
			ErrorLog.log(e);
			throw e;
		}
		
	}
	
	public void loadFromTable()
	{
		int flag = PolygonRegion.haltFlag;
		try
		{
		if(this.table == null){return;}
		
			count = this.table.getRowCount();
			
			if(count <0){return;}
			
			
			rows =new int[count];
			cols =new int[count];
			weights = new float[count];
			scores =new float[count];
			
			
				
				for(int i=0; i<count; i++)
				{
					rows[i] = table.getInt(i,rowColumn );	
					cols[i] = table.getInt(i,colColumn );
					weights[i] = table.getFloat(i,valueColumn);	
					scores[i] = table.getFloat(i,weightColumn);						
					if(flag != 0)
					{
						break;
					}
				}	
				
					this.table = null;	
				
		}
		catch(Exception ex){ErrorLog.log(ex);}
		
	}
		
	public void save(RandomAccessFile out)
	{
		int flag = PolygonRegion.haltFlag;
		try
		{
			if(count < 1)
			{
				return;
			}
			
		out.writeInt(876332);	
		int version = 1001;
		out.writeInt(version);
		
		
		if(version == 1001)
		{
			out.writeDouble(originX);
			out.writeDouble(originY);
			
			int cb = 16*(count);
			ByteBuffer buffer = BufferPool.allocate(0, cb);
			
			out.writeInt(count);
			
			for(int i=0; i<count; i++)
			{
				buffer.putInt(rows[i]);
				buffer.putInt(cols[i]);
				buffer.putFloat(weights[i]);
				buffer.putFloat(scores[i]);
				if(flag != 0)
				{
					break;
				}
			}
			
			out.write(buffer.array(),0,cb);	
				
			return;
		}
	}
	catch(Exception ioe){ErrorLog.log(ioe);}
	}
	
	
	//strings used by this class, XOR-decoded once at class load
	private static final String[] strings;

	static
	{
		String[] table = new String[6];
		String[] target = table;
		int index = 0;
		String s = "l\u001fAZ\u001e";
		int step = -1;
		decode: while(true)
		{
			int current = step;
			char[] cs = s.toCharArray();
			int length = cs.length;
			int pos = 0;
			int end = length;
			char[] chars = cs;
			int state;
			if(length <= 1)
			{
				state = 0;
			}
			else
			{
				state = 1;
			}
			while(true)
			{
				if(state == 0)
				{
					char[] buf = chars;
					int slot = pos;
					while(true)
					{
						char c = buf[slot];
						int key;
						switch(pos % 5)
						{
							case 0: key = 58; break;
							case 1: key = 126; break;
							case 2: key = 45; break;
							case 3: key = 47; break;
							default: key = 123; break;
						}
						buf[slot] = (char)(c ^ key);
						pos++;
						if(end != 0)
						{
							break;
						}
						buf = chars;
						slot = end;
					}
					state = 1;
					continue;
				}
				if(end <= pos)
				{
					String decoded = new String(chars).intern();
					switch(current)
					{
						case 0: target[index] = decoded; target = table; index = 2; s = "m\u001bDH\u0013N"; step = 1; continue decode;
						case 1: target[index] = decoded; target = table; index = 3; s = "h\u0011Z"; step = 2; continue decode;
						case 2: target[index] = decoded; target = table; index = 4; s = "t\u0011Y\u000f\u001a\u001a\u000eBF\u0015N^NC\u0014O\u001a\r]\u001eY\u0011_K"; step = 3; continue decode;
						case 3: target[index] = decoded; target = table; index = 5; s = "o\u0010FA\u0014M\u0010\rY\u001eH\rD@\u0015\u001a\u0011K\u000f\u000fR\u001b\r_\u0014S\u0010Y\u000f\u0018V\u0011XK[H\u001bN@\u0009^"; step = 4; continue decode;
						case 4: target[index] = decoded; strings = table; break decode;
						default: target[index] = decoded; target = table; index = 1; s = "y\u0011AZ\u0016T"; step = 0; continue decode;
					}
				}
				state = 0;
			}
		}
	}
	
	
}
