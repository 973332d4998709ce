// Owner of an ItemPanel; nothing else names it.
public class PanelOwner {
}
