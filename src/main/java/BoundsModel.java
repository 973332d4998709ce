// Owner of a ParamBounds; nothing else in the first commit names it.
public class BoundsModel {
}
