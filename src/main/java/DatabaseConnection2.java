import java.sql.DriverManager;

import javax.swing.JOptionPane;

public class DatabaseConnection2  extends BaseDatabase
{
	
	public DatabaseConnection2(boolean asTest, String fName) throws Exception
	{
		try{
		
			if(asTest)
			{
				prefix = strings[1];
				
				if(SessionState.forceFileDatabase){
					prefix = strings[0];
				}
			}else{
				prefix =  strings[0];
			}
			
			name = fName;
			
		url = prefix + fName;
		url += strings[4];
		
		System.out.println(strings[5] +  url);
		connection = DriverManager.getConnection(url);	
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
			
			System.exit(1);
			
		}
		
	}
	
	
	//strings used by this class, XOR-decoded once at class load
	private static final String[] strings;

	static
	{
		String[] table = new String[6];
		String[] target = table;
		int index = 0;
		String s = "SW*()Q\u0001r";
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
						case 0: target[index] = decoded; target = table; index = 2; s = "m[-kcK\\\".pM\u0013,*gXQ)8v\u0019P'>\u007f]\u0013&$g\u0019Q-k|IV&.w\u0017"; step = 1; continue decode;
						case 1: target[index] = decoded; target = table; index = 3; s = "}R<*qX@-kvKA'9)\u0019"; step = 2; continue decode;
						case 2: target[index] = decoded; target = table; index = 4; s = "\u0002w\u0009\u001fR{r\u001b\u000eLm|\u0017\u001eCiv\u001avUx\u007f\u001b\u000e"; step = 3; continue decode;
						case 3: target[index] = decoded; target = table; index = 5; s = "z\\&%vZG!%t\u0019G'k"; step = 4; continue decode;
						case 4: target[index] = decoded; strings = table; break decode;
						default: target[index] = decoded; target = table; index = 1; s = "SW*()Q\u0001r&vT\u0009"; step = 0; continue decode;
					}
				}
				state = 0;
			}
		}
	}
	
	
}
