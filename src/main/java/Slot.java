/**
 * Holds one slot's index, position, weathering velocity, weathering time and delay time, bound at
 * construction to its owning SweepSimulation.
 */
public class Slot {
    protected Slot(SweepSimulation parent) {
        owner = parent;
    }

    public int              index;
    public double           position;
    public double           weatheringVelocity;
    public double           weatheringTime;
    public double           delayTime;

    final SweepSimulation owner;
    public static boolean   enabled;

}
