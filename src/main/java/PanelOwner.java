// Owner of an ItemPanel; nothing else in the first commit names it.
public class PanelOwner {
}
