import java.util.ArrayList;

/** The triangles of a triangulated point set, located by position (GridMapper indexes them on a grid). */
public class CellSpace
{
	protected ArrayList<Cell> cells;

	public CellSpace(ArrayList<Cell> cells)
	{
		this.cells = cells;
	}

	public BoundingBox getBounds()
	{
		BoundingBox box = new BoundingBox();
		// Starts from an empty box; with no cells that empty box is returned.
		for (Cell cell : cells) box = box.union(cell.getBounds());
		return box;
	}

	public Cell locate(Point3D p)
	{
		return locateNear(p, null);
	}

	/** @return the triangle holding p (start first, when given), or null outside all of them */
	public Cell locateNear(Point3D p, Cell start)
	{
		// The start cell is tried first to skip the linear scan; otherwise the first match in list
		// order wins.
		if (start != null && start.contains(p)) return start;
		for (Cell cell : cells) if (cell.contains(p)) return cell;
		return null;
	}
}
