/**
 * Describes a regular grid of columns by rows points that starts at originX/originY and is spaced
 * by cellWidth and cellHeight, defaulting to one 100 by 100 cell at the origin. setPointer snaps a
 * world position to the nearest grid index, and the clamp helpers keep moved indices inside the
 * grid. subdivide builds a coarser SubGrid whose cells each cover a block of divisions by
 * divisions cells. isSameAs and matchesGeometry compare two grids within small tolerances, and
 * failures are logged and rethrown.
 */
public class TileGrid {
	protected double originX = 0.0;
	protected double originY = 0.0;
	protected double cellWidth = 100.0;
	protected double cellHeight = 100.0;
	protected int columns = 1;
	protected int rows = 1;
	public double pointerX = 0.0;
	public double pointerY = 0.0;
	public int pointerColumn = 0;
	public int pointerRow = 0;

	public CurveFit createGrid() throws Exception {
		try {
			return new CurveFit(originX, originY,
					cellWidth, columns, rows);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	protected int clampColumnLeft(int column, int distance) {
		// Results stay within 0 to columns-1: with 5 columns, column 1 moved 3 left gives 0.
		int c = Math.max(0, column - distance);
		return Math.min(columns - 1, c);
	}

	protected int clampColumnRight(int column, int distance) {
		// With 5 columns, column 3 moved 3 right gives 4 rather than 6.
		int c = Math.max(0, column + distance);
		return Math.min(columns - 1, c);
	}

	protected int clampRowUp(int row, int distance) {
		int r = Math.max(0, row - distance);
		return Math.min(rows - 1, r);
	}

	protected int clampRowDown(int row, int distance) {
		int r = Math.max(0, row + distance);
		return Math.min(rows - 1, r);
	}

	public SubGrid subdivide(int divisions) throws Exception {
		try {
			// Values below 1 become 1, which avoids dividing by zero and yields a grid of the same
			// size.
			divisions = Math.max(divisions, 1);
			int nx = columns / divisions;

			try {
				// Rounds the block count up so a partial block at the edge still gets a cell: 10
				// columns in blocks of 3 gives 3, plus 1 for 4.
				if ((columns % divisions) != 0) {
					nx = nx + 1;
				}
			} catch (Exception e) {
				throw e;
			}

			int ny = rows / divisions;

			try {
				if ((rows % divisions) != 0) {
					ny = ny + 1;
				}
			} catch (Exception e) {
				throw e;
			}

			double cellWidth2 = this.cellWidth * divisions;
			double cellHeight2 = this.cellHeight * divisions;
			double originX2 = this.originX;
			double originY2 = this.originY;
			// Shift the origin to the centre of the first merged block of cells.
			originX2 += (((double) divisions) / 2.0 - 0.5) * this.cellWidth;
			originY2 += (((double) divisions) / 2.0 - 0.5) * this.cellHeight;
			return new SubGrid(originX2, originY2,
					cellWidth2, cellHeight2, nx, ny);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	public double getOriginY() {
		return this.originY;
	}

	public double getCellHeight() {
		return this.cellHeight;
	}

	public int getRows() {
		return this.rows;
	}

	public double getOriginX() {
		return this.originX;
	}

	public double getCellWidth() {
		return this.cellWidth;
	}

	public int getColumns() {
		return this.columns;
	}

	public void setPointer(double x, double y) throws Exception {
		try {
			this.pointerX = x;
			this.pointerY = y;
			// Rounding picks the nearest grid point: with origin 0 and width 100, x=149 gives
			// column 1 and x=151 gives 2, and positions outside the grid clamp to the first or
			// last index.
			this.pointerColumn = (int) Math.round((x - this.originX)
					/ this.cellWidth);
			this.pointerColumn = Math.max(this.pointerColumn, 0);
			this.pointerColumn = Math.min(this.pointerColumn, this.columns - 1);
			this.pointerRow = (int) Math.round((y - this.originY)
					/ this.cellHeight);
			this.pointerRow = Math.max(this.pointerRow, 0);
			this.pointerRow = Math.min(this.pointerRow, this.rows - 1);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	public boolean isSameAs(TileGrid g) throws Exception {
		try {
			// Hands this grid's geometry to g, so the tolerances of matchesGeometry apply, and a
			// null g ends in the logged and rethrown exception.
			return g.matchesGeometry(this.originX, this.originY,
					this.cellWidth, this.cellHeight,
					this.columns, this.rows);
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	public boolean matchesGeometry(double ox, double oy, double cellWidth,
			double cellHeight, int nx, int ny) throws Exception {
		try {
			// Counts must match exactly, sizes may differ by 0.01 and origins by 1.0.
			if (nx != this.columns) {
				return false;
			}

			if (ny != this.rows) {
				return false;
			}

			if (Math.abs(this.cellWidth - cellWidth) > 0.01) {
				return false;
			}

			if (Math.abs(this.cellHeight - cellHeight) > 0.01) {
				return false;
			}

			if (Math.abs(this.originX - ox) > 1.0) {
				return false;
			}

			if (Math.abs(this.originY - oy) > 1.0) {
				return false;
			}

			return true;
		} catch (Exception e) {
			ErrorLog.log(e);
			throw e;
		}
	}

	public static final String sharedText;

	// Decodes the XOR-obfuscated string.
	static {
		String encoded = "";
		char[] chars = encoded.toCharArray();
		for (int pos = 0, length = chars.length; length > pos; ++pos) {
			switch (pos % 5) {
			case 0:
				chars[pos] ^= 91;
				break;
			case 1:
				chars[pos] ^= 63;
				break;
			case 2:
				chars[pos] ^= 18;
				break;
			case 3:
				chars[pos] ^= 13;
				break;
			default:
				chars[pos] ^= 114;
				break;
			}
		}
		sharedText = new String(chars).intern();
	}
}
