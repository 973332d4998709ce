/*
 * Holds a node's position, depth, rank, label and TileInfo children.
 */
import java.util.ArrayList;

public class TreeNode {
    public double posX;
    public double posY;
    public int depth = 0;
    public int rank = 0;
    public String label;
    public ArrayList<TileInfo> children = new ArrayList<TileInfo>();
    
}
