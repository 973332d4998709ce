import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;

public class LineFileStore {
	protected String filePath;
	protected ArrayList<String> lines;
	private static final String[] STRINGS = {
		decode("\u0009V"),
		decode("\u001e[0X5\u001e[0X5\u001e[0X5\u001e[0X5\u001e[0X5\u001e[0X5\u001e[0X5\u001e[0X5")
	};
	
	// Stored text is XOR-masked with a repeating five-value key.
	private static String decode(String text){
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++){
			int key;
			switch (i % 5){
				case 0:
					key = 51;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 29;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 24;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public LineFileStore(String path){
		boolean abort = DataTable.abortLoops;
		
		
		lines = new ArrayList<String>();
		try{
			filePath = path;
			
			if (!FileUtil.exists(filePath)){
				return;
			}
			
			BufferedReader r = new BufferedReader(new FileReader(filePath));
			String l = r.readLine();
			while (l != null){
				lines.add(l);
				l = r.readLine();
				if (abort){
					break;
				}
			}
			r.close();
		} catch(Exception e){
			ErrorLog.log(e);
		}
	}
	
	public void fillModel(DefaultListModel<String> model){
		boolean abort = DataTable.abortLoops;
		try{
			model.clear();
			for(String line: lines){
				model.addElement(line);
				if (abort){
					return;
				}
			}
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}
	
	public String getFilePath(){
		return filePath;
	}
	
	public void addLine(String text){
		try{
			lines.add(text);
		} catch(Exception e){
			ErrorLog.log(e);
		}
	}
	
	public void addTimestampedLine(String text){
		try{
			Date d = new Date();
			text = d.toString() + STRINGS[0] + text;
			lines.add(text);
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}
	
	public void addSessionLine(String text){
		try{
		Date d = new Date();
		String timestamped;
		
		timestamped = d.toString() + STRINGS[0] + text;
		lines.add(STRINGS[1]);
		lines.add(timestamped);
		
		} catch(Exception e){
			ErrorLog.log(e);
		}
	}
	
	public void save(){
		boolean abort = DataTable.abortLoops;
		try{
			BufferedWriter w = new BufferedWriter(new FileWriter(filePath));
		
			for(String line: lines){
				w.write(line);
				w.newLine();
				if (abort){
					break;
				}
			}
			w.close();
		} catch(Exception e){
			ErrorLog.log(e);
		}
	}

}
