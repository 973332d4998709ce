import java.util.ArrayList;

// One group of a layer's geometry, as LayerTabPane's tree lists it: its size and its named values.
public class GroupInfo {
	public String id;
	public int rowCount;
	public int colCount;
	public int cellCount;
	/**
	 * Starts empty, never null, so callers can add items without checking.
	 */
	public ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
}
