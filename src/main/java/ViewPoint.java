/**
 * Mutable x/y position with row and column indexes, held by a SliderModel.
 */
public class ViewPoint {
    final SliderModel parent;

    public ViewPoint(SliderModel parent) {
        this.parent = parent;
    }

    public double x;
    public double y;

    public int rowIndex;
    public int colIndex;
}
