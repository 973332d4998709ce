/**
 * Holds one parameter's settings as public fields that callers read and write directly; the
 * constructor fixes the owner and starts the spec disabled, with an empty suffix and an Int column
 * type.
 */
public class ParamSpec {
    public boolean enabled;
	public int count;
	public int index;
	public int width;
	public int height;
	public int depth;
	public String label;
	public String hint;
	public int order;
	public String defaultValue;
	public String suffix;
	public ColumnType kind;
	/**
	 * Set once in the constructor; the other fields stay writable.
	 */
	final ParamOwner owner;
	private static final String defaultText = decode("");
	
	// Stored text is XOR-masked with a repeating five-value key.
	private static String decode(String text){
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++){
			int key;
			// The key repeats every five characters, so position 7 uses the key for position 2,
			// which is 99.
			switch (i % 5){
				case 0:
					key = 75;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 13;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public ParamSpec(ParamOwner own){
	    int ec = Element2.instanceCount;
		
		owner = own;
		
		enabled = false;
		defaultValue = defaultText;
		suffix = "";
		kind = ColumnType.Int;
	
    	if (ec != 0){
    		++ErrorLog.count;
    	}
	}
}
