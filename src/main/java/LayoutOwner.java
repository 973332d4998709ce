// Owner of a ComponentSlot (a laid-out component); nothing else names it.
public class LayoutOwner {
}
