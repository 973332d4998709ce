// Owner of a ParamBounds; nothing else names it.
public class BoundsModel {
}
