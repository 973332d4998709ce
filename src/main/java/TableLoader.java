/*
 * Adds a double column to each of two application tables and fills it from a text file of
 * fixed-width lines. loadFile maps each row's key to its row index and sets the new column to
 * -9999.0 in every row. It then writes each line's parsed value into the row with the matching
 * key, so lines whose key has no row are ignored and unmatched rows keep -9999.0. Finally the
 * column is registered with the application's column registry.
 */
import java.io.BufferedReader;
import java.io.FileReader;

public class TableLoader {

	public static void loadAll()
	{
		try{
		AppContext app = AppContext.getInstance();
		
		TableLoader.loadFile(strings[1], app.getFirstTable());
		TableLoader.loadFile(strings[0], app.getSecondTable());
		
		}catch(Exception e){ErrorLog.log(e);}
	
	}
	public static void loadFile(String fName, DataTable3 fileTable)
	{
		boolean stop = IoGuard.stop;
		
		try{
		AppContext app = AppContext.getInstance();
			
			//map each key of the table to its row
			CodeMapper cm = new CodeMapper();
			
			int colZ = fileTable.getColumnIndex(strings[4]);
			for(int i=0; i<fileTable.getRowCount(); i++)
			{
				int tmpKey = fileTable.getInt(i, colZ);
				
				// A repeated key is only printed; the put below overwrites it, so file values go
				// to the last row with that key.
				if(cm.contains(tmpKey)){
					System.out.println( strings[3] + tmpKey);
				}
				
				cm.put(tmpKey, i);
				if(stop)
				{
					break;
				}
			}
			
			int colA = fileTable.addColumn(strings[2],ColumnType.Double );
			
			for(int i=0; i<fileTable.getRowCount(); i++)
			{
				fileTable.setDouble(i, colA,-9999.0);
				if(stop)
				{
					break;
				}
			}
			
			
			BufferedReader reader = new BufferedReader(new FileReader(fName));
		    String line = reader.readLine();
		    while (line != null){
		    	
		    	// An empty prefix matches every line, so each line is parsed.
		    	if(line.startsWith(""))	{
		    		
		    		//fixed-width line: key in columns 12-20, value in columns 25-35
		    		String tmpCode = line.substring(12,20);
		    		String tmpValue = line.substring(25,35);
		    			    		
		    	    		// A line shorter than 35 characters makes substring throw, and
		    	    		// non-numeric text throws here; either way the catch ends this file's
		    	    		// load, skipping later lines and the registration.
		    	    		int code = Integer.parseInt(tmpCode);
		    	    		double value = Double.parseDouble(tmpValue);
		    	    		
		    	    		// For a line whose characters 12 to 19 read 00000042, the key is 42
		    	    		// and the value goes into the row mapped to 42.
		    	    		if(cm.contains(code))
		    	    		{
		    	    			fileTable.setDouble(cm.get(code), colA,value );
		    	    		}
		    	    }
		         line = reader.readLine();
		         if(stop)
		         {
		        	 break;
		         }
		    }

		    
		    app.getColumnRegistry().register(fileTable,strings[2] );
		    
		}catch(Exception e){ErrorLog.log(e);}
	}
	
	//strings used by this class, XOR-decoded once at class load
	private static final String[] strings;

	/**
	 * Each character is XORed with one of five keys chosen by its position mod 5; step picks which
	 * slot the decoded string fills and which literal is decoded next, filling slots 0 to 4 in
	 * order.
	 */
	static
	{
		String[] table = new String[5];
		String[] target = table;
		int index = 0;
		String s = "Q0ybcM*kIoZ0jw$V<l";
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
							case 0: key = 34; break;
							case 1: key = 68; break;
							case 2: key = 24; break;
							case 3: key = 22; break;
							default: key = 10; break;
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
						case 0: target[index] = decoded; target = table; index = 2; s = "g(}`kV-wx"; step = 1; continue decode;
						case 1: target[index] = decoded; target = table; index = 3; s = "f1hzcA%ls*Q0ybcM*8}o[~8"; step = 2; continue decode;
						case 2: target[index] = decoded; target = table; index = 4; s = "q0ybcM*"; step = 3; continue decode;
						case 3: target[index] = decoded; strings = table; break decode;
						default: target[index] = decoded; target = table; index = 1; s = "Q0ybcM*kIgC-v8~Z0"; step = 0; continue decode;
					}
				}
				state = 0;
			}
		}
	}
	
	
}
