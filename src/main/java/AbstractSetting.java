import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.JComponent;

public abstract class AbstractSetting implements ChangeObserver{
	protected ParamOptions options;
	protected String name;
	protected String description;
	protected int minWidth;
	protected int minHeight;
	private static final String[] STRINGS = {
		decode("\u0002\u0014\u0017\u0002>9\u000b\u0013M?8\u001e\u0007\u0002/5[\u0017J$?[\u0010G98\u0012\rE"),
		decode("\u0002\u0014CF(?\u0018\u0011K=8\u0012\u000cL"),
		decode("\u0019\u0015\rC )\u001f")
	};
	
	// Stored text is XOR-masked with a repeating five-value key.
	private static String decode(String text){
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++){
			int key;
			switch (i % 5){
				case 0:
					key = 76;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 34;
					break;
				default:
					key = 77;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ParamOptions getOptions(){
		return options;
	}
	
	public String getName(){
		return name;
	}
	
	public String getDescription(){
		return description;
	}
	
	public int getMinWidth(){
		return minWidth;
	}
	public int getMinHeight(){
		return minHeight;
	}
	
	
	public abstract JComponent createComponent();
	
	public abstract void refresh();
	
	public String getValue() throws Exception{
		throw new Exception(STRINGS[0]);
	}
	
	public double computeDouble(double avg, double min, double max) throws Exception{
		throw new Exception(STRINGS[0]);
	}
	
	public int computeInt(int avg, int min, int max) throws Exception{
		throw new Exception(STRINGS[0]);
	}
	
	public ArrayList<String> getValues() throws Exception{
		throw new Exception(STRINGS[0]);
	}
	
	public String evaluateString(String formula) throws Exception{
		throw new Exception(STRINGS[0]);
	}
	
	public double lookupDouble(String id, double def, double min, double max) throws Exception{
		throw new Exception(STRINGS[0]);
	}
	
	public int lookupInt(String id, int def, int min, int max) throws Exception{
		throw new Exception(STRINGS[0]);
	}
	
	public AbstractSetting(ParamOptions o, String n, String desc, int minW, int minH){
		try{
			minWidth = Math.max(minW, 0);
			minHeight = Math.max(minH, 0);
			
			name = n;
			if (name.isEmpty()){
				name = STRINGS[2];
			}
			
			// Fall back to defaults for empty text and missing options
			description = desc;
			if (description.isEmpty()){
			      description = STRINGS[1];
			}
			options = o;
			if (options == null){
			      options = new ParamOptions();
			}
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}

	@Override
	public void onChange(Object s){
		try{
			refresh();
			notifyListeners(null);
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}
	
	protected ArrayList<WeakReference<Listener>> listeners = new ArrayList<WeakReference<Listener>>();
	
	public void clearListeners(){
		try{
			listeners.clear();
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}
	
	public void addListener(Listener l){
		try{
			if (l != null){
				listeners.add(new WeakReference<Listener>(l));
			}
		} catch(Exception e){
			ErrorLog.log(e);
		}
	}
	
	public void notifyListeners(Object origin){
		int flag = GlobalCounters.flag;
		try{
			for(int i = listeners.size() - 1; i >= 0; i--){
				Listener list = listeners.get(i).get();
				if (list != null){
					list.onEvent(this, origin);
					if (flag == 0){
						continue;
					}
				}
				// No longer has any hard references.  It has been or almost has been garbage collected.
				listeners.remove(i);
				
				if (flag != 0){
					break;
				}
			}
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}
	
	
}
