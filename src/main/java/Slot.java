public class Slot {
    protected Slot(SweepSimulation parent) {
        owner = parent;
    }

    public int              index;
    public double           lowValue;
    public double           highValue;
    public double           scale;
    public double           offset;

    final SweepSimulation owner;
    public static boolean   enabled;

}
