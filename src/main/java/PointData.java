public class PointData {
    public double open;
    public double high;
    public double low;
    public boolean active;
    final CurveTableModel owner;

    public PointData(CurveTableModel model) {
        this.owner = model;
        this.active = false;
    }
}
