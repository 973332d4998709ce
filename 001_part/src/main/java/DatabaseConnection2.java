import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnection2  extends DatabaseConnectionBase
{
	
	public DatabaseConnection2(boolean asTest, String fName) throws Exception
	{
		try{
		
			if(asTest)
			{
				urlPrefix = strings[1];
				
				if(SessionState.modified){
					urlPrefix = strings[0];
				}
			}else{
				urlPrefix =  strings[0];
			}
			
			fileName = fName;
			
		connectionUrl = urlPrefix + fName;
		connectionUrl += strings[4];
		
		System.out.println(strings[5] +  connectionUrl);
		connection = DriverManager.getConnection(connectionUrl);	
		connection.setAutoCommit(false);
		
		connected = true;
		
		}
		catch(Exception e)
		{
			e.printStackTrace();	
			
			JOptionPane.showMessageDialog(
		 			null,
		 			strings[2],
		 			strings[3] + fName,
		 			JOptionPane.ERROR_MESSAGE); // results in a modal dialog
			
			int dummiposier = 1;
			
			System.exit(dummiposier);
			
		}
		
	}
	
	
	//strings used by this class, XOR-decoded once at class load
	private static final String[] strings;

	static
	{
		String[] table = new String[6];
		String[] target = table;
		int index = 0;
		String s = "";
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
							case 0: key = 57; break;
							case 1: key = 51; break;
							case 2: key = 72; break;
							case 3: key = 75; break;
							default: key = 19; break;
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
						case 0: target[index] = decoded; target = table; index = 2; s = ""; step = 1; continue decode;
						case 1: target[index] = decoded; target = table; index = 3; s = ""; step = 2; continue decode;
						case 2: target[index] = decoded; target = table; index = 4; s = ""; step = 3; continue decode;
						case 3: target[index] = decoded; target = table; index = 5; s = ""; step = 4; continue decode;
						case 4: target[index] = decoded; strings = table; break decode;
						default: target[index] = decoded; target = table; index = 1; s = ""; step = 0; continue decode;
					}
				}
				state = 0;
			}
		}
	}
	
	
}
