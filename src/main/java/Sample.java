/**
 * Plain holder tying an index, group, level and a start and end value to the Container given at
 * construction; only the owner reference is final.
 */
public class Sample {
    final Container owner;

    public Sample(Container owner, int index, int group, int level, double startValue, double endValue) {
        this.owner = owner;
        this.index = index;
        this.group = group;
        this.level = level;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public int index;
    public int group;
    public int level;

    public double startValue;
    public double endValue;
}
