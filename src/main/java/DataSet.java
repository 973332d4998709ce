// Owner of a ChannelState (a channel's slot, weight and hits); nothing else names it.
public class DataSet {
}
