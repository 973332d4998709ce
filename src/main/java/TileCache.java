/**
 * Memoizes interpolated tiles per grid cell. fetchTile snaps x and y to the nearest multiple of
 * cellSize with Math.round; on a miss it passes offset, scale and gridSize to the
 * PointInterpolator, interpolates at the snapped point and caches the array under (col, row). With
 * cellSize 2000, x = 2999 gives col 1 and x = 3000 gives col 2. fetchTile logs and rethrows
 * failures.
 */
public class TileCache {
    protected double cellSize = 2000;

    protected int gridSize = 10;
    protected float scale = 4f;
    protected float offset = 0;

    protected PointInterpolator source;

    protected IndexMap<float[]> cache = new IndexMap<float[]>();

    public TileCache(PointInterpolator source, double cellSize, float offset, float scale, int gridSize) {
        try {
            this.source = source;
            this.cellSize = cellSize;
            this.gridSize = gridSize;
            this.scale = scale;
            this.offset = offset;
        } catch (Exception ex) {
            ErrorLog.log(ex);
        }
    }

    public float[] fetchTile(double x, double y) throws Exception {
        try {
            int col = (int) Math.round(x / cellSize);
            int row = (int) Math.round(y / cellSize);

            double gridX = col * cellSize;
            double gridY = row * cellSize;

            if (!cache.contains(col, row)) {
                source.setParameters(offset, scale, gridSize);

                cache.put(source.interpolate(gridX, gridY), col, row);
            }

            return cache.get(col, row);
        } catch (Exception ex) {
            ErrorLog.log(ex);
            throw ex;
        }
    }
}
