// Owner of a ComponentSlot (a laid-out component); nothing else in the first commit names it.
public class LayoutOwner {
}
