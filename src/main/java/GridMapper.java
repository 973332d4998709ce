/*
 * Builds a regular grid over a bounding box and stores, per grid square, the Cell of a CellSpace
 * that holds the square's center, so later point lookups are an array index rather than a search.
 * Construction splits the box into az columns and rz rows and fills the table. fillFrom takes new
 * cells, widens the box when they fall outside it, and refills the index rectangle they cover.
 * Neighbouring cells serve as search hints throughout.
 */
import java.awt.Point;
import java.util.Iterator;

public class GridMapper {
    private CellSpace parent;
    private double cellWidth;
    private double cellHeight;
    private BoundingBox bounds;
    /**
     * Indexed [column][row]; each entry is the cell found at that square's center.
     */
    private Cell[][] cells;

    public GridMapper(CellSpace space, int az, int rz) {
       this(space, az, rz, space.getBounds());
    }

    public GridMapper(CellSpace space, int az, int rz, BoundingBox bounds) {
       this.init(space, az, rz, bounds);
    }

    private void init(CellSpace space, int i, int j, BoundingBox bounds) {
       this.parent = space;
       this.bounds = bounds;
       // Example: a box 100 wide split into 10 columns gives cellWidth 10.
       this.cellWidth = bounds.getWidth() / (double)i;
       this.cellHeight = bounds.getHeight() / (double)j;
       this.cells = new Cell[i][j];
       // A full locate of the first square's center seeds the fill; every later lookup is a
       // locateNear from a neighbour.
       this.fillRange(0, 0, i - 1, j - 1, this.parent.locate(this.centerOf(0, 0)));
    }

    /**
     * Reads only the table built by init or fillFrom; it makes no CellSpace query.
     */
    public Cell cellAt(Point3D vertex) {
       Point cell = this.toPoint(vertex);
       return this.cells[cell.x][cell.y];
    }

    public void fillFrom(Iterator<Cell> buckets) {
       int guard = Point3D.callCount;
       BoundingBox covered = new BoundingBox();

       while(buckets.hasNext()) {
          // Starts from an empty box and grows it to the union of the incoming cells' bounds.
          covered = covered.union(buckets.next().getBounds());
          if(guard != 0) {
             break;
          }
       }

       // No cells, or cells with empty bounds, leave the grid unchanged.
       if(covered.isEmpty()) {
          return;
       }

       if(!this.bounds.contains(covered)) {
          // Rebuilds over the enlarged box. The column and row counts come from the current box
          // and cell size, so the grid keeps its counts and each square grows.
          this.init(this.parent, (int)(this.bounds.getWidth() / this.cellWidth), (int)(this.bounds.getHeight() / this.cellHeight), this.bounds.union(covered));
          if(guard == 0) {
             return;
          }
       }

       // The corners of the covered box give the index rectangle to refill, inclusive at both
       // ends.
       Point from = this.toPoint(covered.getMin());
       Point to = this.toPoint(covered.getMax());
       Cell start = this.resolveCell(from);
       this.fillRange(from.x, from.y, to.x, to.y, start);
    }

    private void fillRange(int x0, int y0, int x1, int y1, Cell cell) {
       int guard = Point3D.callCount;

       for(int x = x0; x <= x1; ++x) {
          // Each column's first cell is searched from the previous column's first cell, and each
          // further cell from the one below it, so the hints stay close.
          cell = this.parent.locateNear(this.centerOf(x, y0), cell);
          this.cells[x][y0] = cell;
          Cell previous = cell;

          for(int y = y0 + 1; y <= y1; ++y) {
             this.cells[x][y] = this.parent.locateNear(this.centerOf(x, y), previous);
             previous = this.cells[x][y];
             if(guard != 0) {
                break;
             }
          }

          if(guard != 0) {
             return;
          }
       }
    }

    private Cell resolveCell(Point point) {
       return point.x == 0 && point.y == 0?this.parent.locateNear(this.centerOf(point.x, point.y), null):this.cells[Math.min(0, point.x)][Math.min(0, point.y)];
    }

    private Point toPoint(Point3D vertex) {
       // Truncates the offset from the box minimum to an index and clamps it to the last column,
       // so a point on the maximum edge still maps into the table. Example: width 100, 10 columns,
       // x at minX+100 gives 10, clamped to 9.
       int x = Math.min(this.cells.length - 1, (int)((vertex.getX() - this.bounds.getMinX()) / this.cellWidth));
       int y = Math.min(this.cells[0].length - 1, (int)((vertex.getY() - this.bounds.getMinY()) / this.cellHeight));
       return new Point(x, y);
    }

    /**
     * Example: with cellWidth 10, column 3 has center x = minX + 30 + 5.
     */
    private Point3D centerOf(int az, int rz) {
       double x = this.bounds.getMinX() + (double)az * this.cellWidth + this.cellWidth / 2.0D;
       double y = this.bounds.getMinY() + (double)rz * this.cellHeight + this.cellHeight / 2.0D;
       return new Point3D(x, y);
    }
}
