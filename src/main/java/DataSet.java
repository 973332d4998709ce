// Owner of a ChannelState (a channel's slot, weight and hits); nothing else in the first commit names it.
public class DataSet {
}
