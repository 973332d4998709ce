import java.awt.Color;

public class RangedIntField extends NumericTextField {
	protected int minimum;
	protected int maximum;
	protected boolean rangeEnabled;
	private static final String[] STRINGS = {
		decode("j~=\u0005&\u0004f!J+A1'P*Ft;"),
		decode("py,\u0005)Q|+@5\u0004x:\u0005(QeiJ!\u0004c(K A")
	};
	
	// Stored text is XOR-masked with a repeating five-value key.
	private static String decode(String text){
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++){
			int key;
			switch (i % 5){
				case 0:
					key = 36;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 37;
					break;
				default:
					key = 71;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public void setRange(int min, int max){
		minimum = min;
		maximum = max;
		
		rangeEnabled = true;
		
		validateInput();
	}
	
	public int getMaximum(){
		return maximum;
	}
	
	public int getMinimum(){
		return minimum;
	}
	
	public boolean isRangeEnabled(){
		return rangeEnabled;
	}
	
	public void disableRange(){
		rangeEnabled = false;
	}
	
	public RangedIntField(){
		super(ColumnType.Int);
		
		minimum = 0;
		maximum = 0;
		rangeEnabled = false;
		
		try{
			setText("");
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}
	
	public int clampValue(int val){
		int v;
		try{
			validateInput();
			
			// If the box has not been edited yet, fill in the given value
			if (!edited){ 
				updating = true; // Prevent validation from marking the box invalid.
				setText(Integer.toString(val));
				edited = true;
				setForeground(Color.black);
				updating = false;
			
				return val;
			}
			
			v = Integer.parseInt(getText());
			
			if (!rangeEnabled){
				return v;
			}
			
			if (v < minimum){
				updating = true;
				setText(Integer.toString(minimum));
				edited = true;
				setForeground(Color.black);
				updating = false;
				return minimum;
			}
			
			if (v > maximum){
				updating = true;
				setText(Integer.toString(maximum));
				edited = true;
				setForeground(Color.black);
				updating = false;
				return maximum;
			}
			
			return v;
		} catch(Exception e){
			ErrorLog.log(e);
		}
		
		return val;
	}
	
	@Override
	public boolean validateInput(){
		try{
			int num;
			try{
				num = Integer.parseInt(getText());
			} catch (Exception e){
				errorMessage = STRINGS[0];
				setForeground(Color.red);
				return false;
			}
			
			if (!rangeEnabled){
				setForeground(Color.black);
				return true;
			}
			
			if (num < minimum || num > maximum){
				setForeground(Color.red);
				errorMessage = STRINGS[1];
				return false;
			}
			
			setForeground(Color.black);
			return true;
		} catch (Exception e){
			throw e;
		}
	}

}
