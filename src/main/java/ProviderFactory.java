import java.sql.Types;

public class ProviderFactory{
	
	
	public static boolean modified=false;

static private final String[]texts=
decode(new String[]{ "\u001b{", "\u0000,.Ak\u0001", "S\u001f\u001deM;\u0008\u000e", "S\r\u0013bL?\u000c|g\\6\n\u0015dG<\u0007", "S\u0000\u0012cK4\u000c\u000e", "S\u001b\u0019vB", "", "S\u001f\u001deM;\u0008\u000e", "S\u000b\u0013xB6\u0008\u0012", "S\u001a\u0011vB?\u0000\u0012c", "S\u000b\u0015pG=\u001d", "&'/B~\u0003&.Ck\u0017i?Xb\u0006$2\u0017z\n99", "\u0015 0R" });

	// strings are stored XOR-encoded with a five-step key
	private static String[] decode(String[] encoded){
		for(int n=0;n<encoded.length;n++){
			char[] cs=encoded[n].toCharArray();
			for(int k=0;k<cs.length;k++){
				int key;
				switch(k%5){
				case 0: key=115; break;
				case 1: key=73; break;
				case 2: key=92; break;
				case 3: key=55; break;
				default: key=14; break;
				}
				cs[k]=(char)(cs[k]^key);
			}
			encoded[n]=new String(cs).intern();
		}
		return encoded;
	}
	
	public static DataStore2 createProvider(String t,boolean local, String source){
		try{
		if(t.equalsIgnoreCase(texts[0])){
			return new DatabaseConnection2(local,source);
		}
		else if(t.equalsIgnoreCase(texts[12])){
			return new DatabaseConnection(local,source);
		}
		else if(t.equalsIgnoreCase(texts[1])){
			if(local) return new DbConnection(source);
			else return new RemoteDbConnection(source);
		}
		else return null;
		}catch(Exception e){
			ErrorLog.report(e);
			return null;
		}
	}
	
	public static DataStore2 createProvider(
		boolean local, String source){
		try{
			return createProvider(AppContext2.getInstance().dbType(),
				local, source);
		}catch(Exception e){
			ErrorLog.report(e);
			return null;
			}
	}
	
	
	public static String appendTypeSuffix(String name,ColumnType type){
		try{
			
	
		int tc=typeCode(type);
		
		
		if(tc==Types.BIGINT)
			return name+texts[10];
		if(tc==Types.BOOLEAN)
			return name+texts[8];
		if(tc==Types.SMALLINT)
			return name+texts[9];
		if(tc==Types.INTEGER)
			return name+texts[4];
		if(tc==Types.VARCHAR)
			return name+texts[7];
		if(tc==Types.DOUBLE)
			return name+texts[3];
		if(tc==Types.FLOAT)
			return name+texts[5];
		
		return name+texts[2];
		
		}catch(Exception e){
			ErrorLog.report(e);
		}
		return texts[6];
	}
	
	public static String typeSuffix(int tc) {
		
		try{
			
		
		if(tc==Types.BIGINT)
			return texts[10];
		if(tc==Types.BOOLEAN)
			return texts[8];
		if(tc==Types.SMALLINT)
			return texts[9];
		if(tc==Types.INTEGER)
			return texts[4];
		if(tc==Types.VARCHAR)
			return texts[7];
		if(tc==Types.DOUBLE)
			return texts[3];
		if(tc==Types.FLOAT)
			return texts[5];
		
		return texts[2];
		
		}catch(Exception e){ErrorLog.report(e);}
		
		return texts[6];
	}
	
	public static int typeCode(ColumnType type) throws Exception{
		
		
		if(type==ColumnType.Bool){return Types.BOOLEAN;}
		
		if(type==ColumnType.Short){return Types.SMALLINT;}
		
		if(type==ColumnType.Int){return Types.INTEGER;}
		
		if(type==ColumnType.Float){return Types.FLOAT;}
		
		if(type==ColumnType.Double){return Types.DOUBLE;}
		
		if(type==ColumnType.Text){return Types.VARCHAR;}
		throw new Exception(texts[11]);
	}
	
	
	
	public static ColumnType typeFromCode(int code) throws Exception{
		
		
		if(code==Types.BIGINT){return ColumnType.Int;}
		
		if(code==Types.BOOLEAN){return ColumnType.Bool;}
		
		if(code==Types.SMALLINT){return ColumnType.Short;}
		
		
		if(code==Types.INTEGER){return ColumnType.Int;}
		
		if(code==Types.FLOAT){return ColumnType.Float;}
		
		if(code==Types.REAL){return ColumnType.Float;}
		
		if(code==Types.DOUBLE){return ColumnType.Double;}
		
		if(code==Types.VARCHAR){return ColumnType.Text;}
		
		return ColumnType.Text;
	}
}
