// A corner of an RqTriple; nothing else names it.
public class PointNode {
}
