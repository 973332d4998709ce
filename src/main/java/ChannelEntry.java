// Entry of a ChannelGroup (the group's list holds them; no member of an entry is read)
public class ChannelEntry {
}
