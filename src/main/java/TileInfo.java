/**
 * Holds a tile's index range, weight and sample array; lastIndex starts at -9999.
 */
public class TileInfo {

	public int startIndex;
	public int endIndex;
	public int lastIndex;
	public float weight;
	public short[] samples;

	public TileInfo() {
		lastIndex = -9999;
	}
}
