/** A coarser grid over the same area as the TileGrid it was made from (TileGrid.subdivide). */
public class SubGrid extends TileGrid
{
	/**
	 * Takes the origin, cell size and counts as given, with no checks.
	 */
	public SubGrid(double originX, double originY, double cellWidth, double cellHeight, int columns, int rows)
	{
		this.originX = originX;
		this.originY = originY;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.columns = columns;
		this.rows = rows;
	}
}
