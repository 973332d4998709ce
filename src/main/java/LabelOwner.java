// Owner of a LabelStyle; nothing else in the first commit names it.
public class LabelOwner {
}
