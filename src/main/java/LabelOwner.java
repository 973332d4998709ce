// Owner of a LabelStyle; nothing else names it.
public class LabelOwner {
}
