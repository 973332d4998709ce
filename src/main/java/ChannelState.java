/**
 * Holds a channel's index, slot, weight and hit count for its owning DataSet; weight and hits
 * start at zero.
 */
public class ChannelState {
    public int index;
    public int slot;
    public double weight;
    public int hits;
    final DataSet owner;

    public ChannelState(DataSet dataSet, int initialSlot) {
        this.owner = dataSet;
        this.weight = 0.0D;
        this.hits = 0;
        this.slot = initialSlot;
    }
}
