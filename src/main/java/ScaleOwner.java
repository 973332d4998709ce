// Owner of a ScalePair (a value range); nothing else in the first commit names it.
public class ScaleOwner {
}
