/**
 * Holds one row of time and velocity values for a curve table, inactive at first.
 */
public class PointData {
    public double time;
    public double rmsVelocity;
    public double intervalVelocity;
    public boolean active;
    final CurveTableModel owner;

    public PointData(CurveTableModel model) {
        this.owner = model;
        this.active = false;
    }
}
