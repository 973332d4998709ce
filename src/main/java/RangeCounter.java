/**
 * Counts hits into the cells of a grid. process drops a value outside the half-open range from
 * minValue up to maxValue (with 0 and 10, a value of 10 is dropped). When requireFullWeight is set
 * it also drops a weight below 1. Otherwise it has the grid locate the cell for the inherited x
 * and y, and increments that cell unless its row or column lies outside the grid. finish does
 * nothing.
 */
public class RangeCounter extends CalcStep {

    protected double minValue;
    protected double maxValue;
    protected Settings2 grid;
    protected boolean requireFullWeight;
    final CounterHost owner;

    public RangeCounter(CounterHost owner1, double minValue1, double maxValue1, boolean requireFullWeight1, Settings2 grid1) {
        super();
		owner = owner1;
        try {
            this.minValue = minValue1;
            this.maxValue = maxValue1;
            this.grid = grid1;
            this.requireFullWeight = requireFullWeight1;
        }
        catch(Exception e) { ErrorLog.log(e); }
    }

    @Override
    public void process() throws Exception {
        try {
            if(value < this.minValue || value >= this.maxValue) {
                return;
            }
            if(this.requireFullWeight && weight < 1.0F) {
                return;
            }
            this.grid.locate(x, y);
            float[][] counts = this.grid.values();
            int row = this.grid.cellRow;
            int col = this.grid.cellColumn;
            if(row < 0) {
                return;
            }
            if(row >= this.grid.rowCount()) {
                return;
            }
            if(col < 0) {
                return;
            }
            if(col >= this.grid.columnCount()) {
                return;
            }
            counts[row][col]++;
        }
        catch(Exception e) { ErrorLog.log(e); }
    }

    @Override
    public void finish() throws Exception {
    }

}
