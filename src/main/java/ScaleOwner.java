// Owner of a ScalePair (a value range); nothing else names it.
public class ScaleOwner {
}
