import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class BoolColumn extends Column
{
	protected boolean[] bits = new boolean[100];
	
	public BoolColumn() {}
	
	@Override public String getTypeName() { return messages[3]; }
	public BoolColumn(String name) throws Exception
	{
		try
		{
		if(name.length() < 1) throw new Exception(messages[0]);

		this.name = name;
		this.bits = new boolean[100];
		this.init();
		}
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	public BoolColumn(String name, int size) throws Exception
	{
		try
		{
		if(name.length() < 1)
			throw new Exception(messages[0]);
		this.name = name;
		this.bits = new boolean[Math.max(100, 100 + size)];
		this.init();
		}
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void notifyResize(int i) {}
	
	@Override public void writeTo(RandomAccessFile file) throws Exception
	{
		boolean flag3 = DataTable.abortLoops;
		try
		{
		file.writeInt(92876464);
		file.writeInt(1000);
		file.writeUTF(name);
		file.writeInt(bits.length);
		int k = 2 * bits.length;
		ByteBuffer buf = BufferPool.allocate(0, k);
		for(int ii = 0; ii < bits.length; ii++)
		{
		try {
			if(bits[ii]) {
				buf.putShort((short)1);
				if(!flag3) continue;
			}
			buf.putShort((short)0);  }
		catch(Exception ex) { throw ex; }
		if(flag3) break;
		}
		file.write(buf.array(), 0, k);
		}
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void readFrom(RandomAccessFile file) throws Exception
	{
	boolean flag = DataTable.abortLoops;
	try
		{
		int magicnum = file.readInt();
		
		try
		{
		if(magicnum != 92876464) throw new Exception(messages[2]);
		} catch(Exception pq) { throw pq; }
		
		try
		{
		int version = file.readInt();
		if(version != 1000) throw new Exception(messages[1]);
		} catch(Exception pq) { throw pq; }
		
		this.name = file.readUTF();	
		int len = file.readInt();
		if(len < 0 || 2L * len > file.length() - file.getFilePointer()) throw new Exception(messages[1]);
		this.bits = new boolean[len];
		int j = 2 * len;
		ByteBuffer buf = BufferPool.allocate(0, j);
		file.read(buf.array(), 0, j);
		
		for(int i = 0; i < bits.length; i++)
		{
		try {
		bits[i] = buf.getShort() != 0;
		if(flag) break; }
		catch(Exception ex) { throw ex; }
		}
		if(flag) throw new Exception(messages[1]);
		}
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	
	/**
	 * Copies this object into a new object
	 */
	@Override public Column copy()
	{
		boolean flag1 = DataTable.abortLoops;
		try
		{
		Column copy = new BoolColumn(this.name, this.bits.length);
		for(int i = 0; i < this.bits.length; i++)
		{
			copy.setBool(i, this.bits[i]);
			if(flag1) break;
		}
		copy.init();
		return copy; }
		catch(Exception ex) { ErrorLog.log(ex); return null; }
	}
	@Override public ColumnType getType() { return ColumnType.Bool; }

	

	
	protected void ensureCapacity(int i) throws Exception
	{
	boolean flag2 = DataTable.abortLoops;
	try
	{
		if(i < this.bits.length) return;
		int j = i + this.bits.length / 2 + 1;
		boolean[] anewarray = Arrays.copyOf(this.bits, j);
		for(int k = this.bits.length; k < j; k++)
			{
				anewarray[k] = false;
				if(flag2) break;
			}
		this.bits = null;
		this.bits = anewarray;
	}
	catch(Exception ex) {ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void removeAt(int i)
	{
		boolean flag3 = DataTable.abortLoops;
		try
		{
		for(int ii = i; ii < this.bits.length-1; ii++)
		{
			this.bits[ii] = this.bits[ii + 1];
			if(flag3)break;
		}
		}
		catch(Exception ex) { ErrorLog.log(ex); }
		
	}
	
	@Override public void setBool(int i, boolean flag) throws Exception
	{
		try
		{
		this.ensureCapacity(i);
		this.bits[i] = flag;
		this.markChanged(i);
		}
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public boolean getBool(int i) throws Exception
	{
		try {
		this.ensureCapacity(i);
		return this.bits[i]; } 
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void setLong(int i, long l) throws Exception
	{
		try {
		this.setBool(i, l != 0L); }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public long getLong(int i) throws Exception
	{
		try {
		if(!this.getBool(i)) return 0L;
		return 1L; }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void setInt(int i, int j) throws Exception
	{
		try {
		this.setBool(i, j != 0); }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public int getInt(int i) throws Exception
	{
		try {
		if(!this.getBool(i)) return 0; return 1; }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void setFloat(int i, float f) throws Exception
	{
		try
		{
		this.setBool(i, f != 0.0f);
		}
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public float getFloat(int i) throws Exception
	{
		try {
		return this.getBool(i) ? 1.0f : 0.0f; }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void setDouble(int i, double d) throws Exception
	{
		try {
		this.setBool(i, d != 0.0); }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public double getDouble(int i) throws Exception
	{
		try
		{
		if(!this.getBool(i)) return 0.0;
		return 1.0;
		}
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public void setString(int i, String s) throws Exception
	{
		try
		{
		this.setBool(i, Boolean.parseBoolean(s)); }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}
	
	@Override public String getStringAt(int i, int j) throws Exception { return getString(i); }
	@Override public String getString(int i) throws Exception
	{
		try  { return Boolean.toString(this.getBool(i)); }
		catch(Exception ex) { ErrorLog.log(ex); throw ex; }
	}

	private static final String messages[];

	static 
	{
		String as[] = new String[4];
		for(int i = 0; i < as.length; i++)
			as[i] = decode(new String[] { "\u000b#Ih(&lK|(-lLne-!Ui<", "\n-A=''#Ix$&lFr)=!K=#! @", "\u0006#Q=$h.Jr)--K=&' Pp+h*Lq ", "\n#Jq" }[i]);
		messages = as;
	}

	/**
	 * Undoes the XOR encoding of a string constant
	 */
	private static String decode(String s)
	{
		char ac[] = s.toCharArray();
		int j = 0;
		do
		{
			int i1;
			switch(j % 5)
			{
			case 0: // '\0'
				i1 = 72;
				break;

			case 1: // '\001'
				i1 = 76;
				break;

			case 2: // '\002'
				i1 = 37;
				break;

			case 3: // '\003'
				i1 = 29;
				break;

			default:
				i1 = 69;
				break;
			}
			ac[j] ^= i1;
			j++;
		} while(j < ac.length);
		return (new String(ac)).intern();
	}
}
