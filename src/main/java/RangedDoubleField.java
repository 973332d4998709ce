import java.awt.Color;

public class RangedDoubleField extends NumericTextField {
	protected double minimum;
	protected double maximum;
	protected boolean rangeEnabled;
	private static final String[] STRINGS = {
		decode("yW\u0005\u000c\u000e\u0017V\u0004A\rRJ"),
		decode("cP\u0014\u000c\u0001BU\u0013I\u001d\u0017Q\u0002\u000c\u0000BLQC\u0009\u0017J\u0010B\u0008R")
	};
	
	// Stored text is XOR-masked with a repeating five-value key.
	private static String decode(String text){
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++){
			int key;
			switch (i % 5){
				case 0:
					key = 55;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 113;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 111;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	protected void setRange(double min, double max){
		minimum = min;
		maximum = max;
		
		rangeEnabled = true;
	}
	
	public double getMaximum(){
		return maximum;
	}
	
	public double getMinimum(){
		return minimum;
	}
	
	public boolean isRangeEnabled(){
		return rangeEnabled;
	}
	
	public void disableRange(){
		rangeEnabled = false;
	}
	
	public RangedDoubleField(){
		super(ColumnType.Double);
		
		minimum = 0.0;
		maximum = 0.0;
		rangeEnabled = false;
		
		try{
			setText("");
		} catch (Exception e){
			ErrorLog.log(e);
		}
	}
	
	public double clampValue(double val){
		double v;
		try{
			// If the box has not been edited yet, fill in the given value
			if (!edited){ 
				updating = true; // Prevent validation from marking the box invalid.
				setText(Double.toString(val));
				edited = true;
				setForeground(Color.black);
				updating = false;
			
				return val;
			}
			
			v = Double.parseDouble(getText());
			
			if (!rangeEnabled){
				return v;
			}
			
			if (v < minimum){
				updating = true;
				setText(Double.toString(minimum));
				edited = true;
				setForeground(Color.black);
				updating = false;
				return minimum;
			}
			
			if (v > maximum){
				updating = true;
				setText(Double.toString(maximum));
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
			double num;
			try{
				num = Double.parseDouble(getText());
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
